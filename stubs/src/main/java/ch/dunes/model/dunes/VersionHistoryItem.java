// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.dunes;

import java.util.Date;

public class VersionHistoryItem {

    private final String version;

    private final Date date;

    private final String username;

    private final String comment;

    public VersionHistoryItem(String version, Date date, String username, String comment) {
        this.version = version;
        this.date = date;
        this.username = username;
        this.comment = comment;
    }

    public String getVersion() {
        return version;
    }

    public Date getDate() {
        return date;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }
}
