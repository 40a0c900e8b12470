package com.vmware.o11n.plugin.wfdocs;

import ch.dunes.model.fileattachment.MimeAttachment;
import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowCategory;

/**
 * Both overloads return one MimeAttachment, for a single workflow or a whole category, and may
 * throw any checked exception.
 */
public interface WorkflowDocumentationGenerator {

   /**
    * @return a fully generated documentation for the given workflow
    */
   public abstract MimeAttachment getDocumentation(final Workflow workflow) throws Exception;

   /**
    * @return a fully generated documentation for all workflows of the passed in
    *         category
    */
   public abstract MimeAttachment getDocumentation(final WorkflowCategory category)
         throws Exception;
}
