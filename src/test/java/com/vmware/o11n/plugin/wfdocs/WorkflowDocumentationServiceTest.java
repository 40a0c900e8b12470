/*
 * Checks the service end to end: each test builds workflows with the example's createWorkflow,
 * asks the service for a PDF attachment, turns it back into text with the PDF library's extractor
 * and looks for substrings. The tests cover the attachment's name and type, what a workflow
 * document shows, how a category and its subcategory are numbered, and which parts are left out
 * when a workflow lacks them.
 */
package com.vmware.o11n.plugin.wfdocs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.dunes.model.fileattachment.MimeAttachment;
import ch.dunes.model.presentation.ParameterPresentation;
import ch.dunes.model.presentation.PresentationParameter;
import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowCategory;
import ch.dunes.model.workflow.WorkflowItemRunnable;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.Test;

class WorkflowDocumentationServiceTest {

    /**
     * JUnit makes a new instance for each test method by default, so every test gets its own
     * service from createScriptingSingleton.
     */
    private final WorkflowDocumentationService service = WorkflowDocumentationService.createScriptingSingleton(new WorkflowDocumentationPluginFactory());

    private static String text(MimeAttachment attachment) throws Exception {
        PdfReader reader = new PdfReader(attachment.getContent());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1; the newline after each page keeps text from adjacent
        // pages apart.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(extractor.getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    void documentsAWorkflow() throws Exception {
        Workflow workflow = WorkflowDocumentationExample.createWorkflow("Create virtual machine", "Creates a virtual machine.");

        MimeAttachment attachment = service.getWorkflowDocumentation(workflow);

        assertEquals("Create virtual machine.pdf", attachment.getName());
        assertEquals("application/pdf", attachment.getMimeType());
        String text = text(attachment);
        assertTrue(text.contains("Creates a virtual machine."));
        // The asterisk after the name comes from the mandatory qualifier that createWorkflow puts
        // on vmName.
        assertTrue(text.contains("vmName*"));
        // The extracted text puts a parameter's type right after its name.
        assertTrue(text.contains("cpuCount number"));
        assertTrue(text.contains("*Parameter is mandatory"));
        assertTrue(text.contains("Start"));
        assertTrue(text.contains("End"));
        assertTrue(text.contains("Create machine"));
        // the tab before it, turned into spaces, shows as indentation
        assertTrue(text.contains("\n  vm.powerOn();"));
    }

    @Test
    void documentsACategoryWithItsSubCategories() throws Exception {
        // Null descriptions check that the service copes without them.
        WorkflowCategory category = new WorkflowCategory("Infrastructure", null);
        category.getWorkflows().add(WorkflowDocumentationExample.createWorkflow("Create virtual machine", null));
        WorkflowCategory subCategory = new WorkflowCategory("Maintenance", null);
        subCategory.getWorkflows().add(WorkflowDocumentationExample.createWorkflow("Restart virtual machine", null));
        category.getWorkflowCategorys().add(subCategory);

        MimeAttachment attachment = service.getWorkflowCategoryDocumentation(category);

        assertEquals("Infrastructure.pdf", attachment.getName());
        String text = text(attachment);
        assertTrue(text.contains("Infrastructure"));
        // Workflows and subcategories share one numbering: the workflow is 1, the subcategory 2,
        // and the subcategory's workflow 2.1.
        assertTrue(text.contains("1. Create virtual machine"));
        assertTrue(text.contains("2. Maintenance"));
        assertTrue(text.contains("2.1. Restart virtual machine"));
    }

    @Test
    void leavesOutWhatTheWorkflowDoesNotHave() throws Exception {
        Workflow workflow = WorkflowDocumentationExample.createWorkflow("Create virtual machine", null);
        // Presentation parameters without qualifiers take away the mandatory marker and the
        // default value.
        workflow.setPresentation(new ParameterPresentation(new PresentationParameter("vmName", null), new PresentationParameter("cpuCount", null)));
        workflow.getOutParameters().clear();
        workflow.getAttributes().clear();
        // A runnable item whose script is only whitespace, to check that it gets no source entry.
        workflow.getWorkflowItems().add(new WorkflowItemRunnable("Blank task", null, " \n\t"));

        String text = text(service.getWorkflowDocumentation(workflow));

        // no mandatory marker and no note without a TQMandatory qualifier
        assertFalse(text.contains("vmName*"));
        assertFalse(text.contains("Parameter is mandatory"));
        // no sections for empty outputs and attributes
        assertFalse(text.contains("Outputs"));
        assertFalse(text.contains("Attributes"));
        // sources only for runnable items with a script
        assertTrue(text.contains("6.1. Create machine"));
        assertFalse(text.contains("6.2."));
    }
}
