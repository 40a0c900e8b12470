// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.workflow;

/**
 * A workflow item that runs a script.
 */
public class WorkflowItemRunnable extends WorkflowItem {

    private final String scriptContent;

    public WorkflowItemRunnable(String displayName, String description, String scriptContent) {
        super(displayName, description);
        this.scriptContent = scriptContent;
    }

    public String getScriptContent() {
        return scriptContent;
    }
}
