// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.dunes;

import java.util.ArrayList;
import java.util.List;

public class VersionHistory {

    private final List<VersionHistoryItem> versionHistoryItems = new ArrayList<VersionHistoryItem>();

    public List<VersionHistoryItem> getVersionHistoryItems() {
        return versionHistoryItems;
    }
}
