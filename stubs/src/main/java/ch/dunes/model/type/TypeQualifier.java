// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.type;

public class TypeQualifier {

    private final String displayName;

    public TypeQualifier(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
