/*
 * Builds sample model objects, runs them through the service and saves the PDFs it returns. main
 * builds a category that holds one workflow and a subcategory with another, then asks for
 * documentation of the lone workflow and of the whole category. createWorkflow is also the fixture
 * the service tests build on, so what it adds decides what they find.
 */
package com.vmware.o11n.plugin.wfdocs;

import ch.dunes.model.Parameter;
import ch.dunes.model.dunes.VersionHistoryItem;
import ch.dunes.model.fileattachment.MimeAttachment;
import ch.dunes.model.presentation.ParameterPresentation;
import ch.dunes.model.presentation.PresentationParameter;
import ch.dunes.model.type.TypeQualifierValue;
import ch.dunes.model.type.qualifier.TQDefaultValue;
import ch.dunes.model.type.qualifier.TQMandatory;
import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowCategory;
import ch.dunes.model.workflow.WorkflowItem;
import ch.dunes.model.workflow.WorkflowItemRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.GregorianCalendar;

/**
 * Does the server's part, which can't be had here: creates the plug-in's factory, gets its
 * scripting object and hands it a workflow and a category built from the stand-in model. Each PDF
 * is written under the attachment's name into the folder given as argument (default target/docs).
 */
public class WorkflowDocumentationExample {

    public static void main(String[] args) throws Exception {
        // A relative path resolves against the working directory, so the default lands under
        // target only when run from the project root.
        File folder = new File(args.length > 0 ? args[0] : "target/docs");
        // mkdirs also makes missing parents and does nothing when the folder exists; its result
        // isn't checked, so a folder that can't be made shows up as an exception when save opens
        // the first file.
        folder.mkdirs();

        WorkflowDocumentationService service = WorkflowDocumentationService.createScriptingSingleton(new WorkflowDocumentationPluginFactory());

        Workflow workflow = createWorkflow("Create virtual machine", "Creates a virtual machine in the given folder and powers it on.");
        WorkflowCategory category = new WorkflowCategory("Infrastructure", "Workflows that manage the virtual infrastructure.");
        category.getWorkflows().add(workflow);
        WorkflowCategory subCategory = new WorkflowCategory("Maintenance", "Routine tasks.");
        subCategory.getWorkflows().add(createWorkflow("Restart virtual machine", "Restarts a virtual machine."));
        category.getWorkflowCategorys().add(subCategory);

        save(service.getWorkflowDocumentation(workflow), folder);
        save(service.getWorkflowCategoryDocumentation(category), folder);
    }

    /**
     * A workflow with two versions, a mandatory input and one with a default value, an output, an
     * attribute, and the items start, scriptable task and end.
     */
    static Workflow createWorkflow(String name, String description) {
        Workflow workflow = new Workflow(name, description, "1.1.0");
        // GregorianCalendar counts months from zero, so 0 and 5 are the first and sixth months;
        // the last entry's version matches the workflow's own.
        workflow.getVersionHistory().getVersionHistoryItems().add(new VersionHistoryItem("1.0.0", new GregorianCalendar(2026, 0, 12).getTime(), "alice", "First version"));
        workflow.getVersionHistory().getVersionHistoryItems().add(new VersionHistoryItem("1.1.0", new GregorianCalendar(2026, 5, 3).getTime(), "bob", "Powers the machine on"));

        workflow.getParameters().add(new Parameter("vmName", "string", "Name of the new machine"));
        workflow.getParameters().add(new Parameter("cpuCount", "number", "Number of virtual CPUs"));
        workflow.getOutParameters().add(new Parameter("vm", "VC:VirtualMachine", "The created machine"));
        workflow.getAttributes().add(new Parameter("timeout", "number", "Seconds to wait for power on"));

        PresentationParameter vmName = new PresentationParameter("vmName", "Machine name");
        // The mandatory qualifier makes the document mark vmName with an asterisk and add the note
        // on mandatory parameters.
        vmName.getTypeQualifierValues().add(new TypeQualifierValue(new TQMandatory(), "true"));
        PresentationParameter cpuCount = new PresentationParameter("cpuCount", "CPUs");
        cpuCount.getTypeQualifierValues().add(new TypeQualifierValue(new TQDefaultValue(), "2"));
        workflow.setPresentation(new ParameterPresentation(vmName, cpuCount));

        WorkflowItem start = new WorkflowItem("Start", "Start of the workflow");
        // The tab before vm.powerOn() lets the tests check how the PDF renders indentation.
        WorkflowItem task = new WorkflowItemRunnable("Create machine", "Creates and powers on the machine",
                "var vm = createVm(vmName, cpuCount);\nif (vm != null) {\n\tvm.powerOn();\n}");
        WorkflowItem end = new WorkflowItem("End", "End of the workflow");
        // The diagram helper draws an arrow after a box only when its item has an out link, so End
        // gets none.
        start.setOutItem(task);
        task.setOutItem(end);
        workflow.getWorkflowItems().add(start);
        workflow.getWorkflowItems().add(task);
        workflow.getWorkflowItems().add(end);
        return workflow;
    }

    private static void save(MimeAttachment attachment, File folder) throws Exception {
        // The attachment's name, such as Create virtual machine.pdf, becomes the file name, and an
        // existing file of that name is overwritten.
        File file = new File(folder, attachment.getName());
        OutputStream out = new FileOutputStream(file);
        // try/finally closes the stream even when the write fails, before the exception leaves
        // main.
        try {
            out.write(attachment.getContent());
        } finally {
            out.close();
        }
        System.out.println(file.getPath());
    }
}
