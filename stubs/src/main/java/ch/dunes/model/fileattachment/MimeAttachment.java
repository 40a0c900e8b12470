// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.fileattachment;

public class MimeAttachment {

    private byte[] content;

    private String name;

    private String mimeType;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
