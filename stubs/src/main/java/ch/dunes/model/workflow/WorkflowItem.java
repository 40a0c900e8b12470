// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.workflow;

public class WorkflowItem {

    private final String displayName;

    private final String description;

    private WorkflowItem outItem;

    public WorkflowItem(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public WorkflowItem getOutItem() {
        return outItem;
    }

    public void setOutItem(WorkflowItem outItem) {
        this.outItem = outItem;
    }
}
