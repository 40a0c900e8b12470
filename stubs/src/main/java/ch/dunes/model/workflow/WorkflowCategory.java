// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.workflow;

import java.util.ArrayList;
import java.util.List;

public class WorkflowCategory {

    private final String name;

    private final String description;

    private final List<Workflow> workflows = new ArrayList<Workflow>();

    private final List<WorkflowCategory> workflowCategorys = new ArrayList<WorkflowCategory>();

    public WorkflowCategory(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<Workflow> getWorkflows() {
        return workflows;
    }

    public List<WorkflowCategory> getWorkflowCategorys() {
        return workflowCategorys;
    }
}
