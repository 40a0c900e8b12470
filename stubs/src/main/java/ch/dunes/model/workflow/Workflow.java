// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.workflow;

import ch.dunes.model.IParameter;
import ch.dunes.model.dunes.VersionHistory;
import ch.dunes.model.presentation.ParameterPresentation;

import java.util.ArrayList;
import java.util.List;

public class Workflow {

    private final String name;

    private final String description;

    private final String version;

    private final VersionHistory versionHistory = new VersionHistory();

    private final List<IParameter> parameters = new ArrayList<IParameter>();

    private final List<IParameter> outParameters = new ArrayList<IParameter>();

    private final List<IParameter> attributes = new ArrayList<IParameter>();

    private final List<WorkflowItem> workflowItems = new ArrayList<WorkflowItem>();

    private ParameterPresentation presentation;

    public Workflow(String name, String description, String version) {
        this.name = name;
        this.description = description;
        this.version = version;
    }

    /**
     * The server loads the workflow's content from its store here; this stand-in already holds it.
     */
    public void loadContent() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    public VersionHistory getVersionHistory() {
        return versionHistory;
    }

    public List<IParameter> getParameters() {
        return parameters;
    }

    public List<IParameter> getOutParameters() {
        return outParameters;
    }

    public List<IParameter> getAttributes() {
        return attributes;
    }

    public List<WorkflowItem> getWorkflowItems() {
        return workflowItems;
    }

    public ParameterPresentation getPresentation() {
        return presentation;
    }

    public void setPresentation(ParameterPresentation presentation) {
        this.presentation = presentation;
    }
}
