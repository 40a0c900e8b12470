/*
 * Produces a documentation attachment for a workflow or category through a fresh PDF generator,
 * logging the name first.
 */
package com.vmware.o11n.plugin.wfdocs;

import ch.dunes.model.fileattachment.MimeAttachment;
import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowCategory;
import ch.dunes.vso.sdk.api.IPluginFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowDocumentationService {
	private static final Logger log = LoggerFactory.getLogger(WorkflowDocumentationService.class);
	
	/**
	 * Casts without checking, so a factory other than the plugin's own throws ClassCastException.
	 */
	public static WorkflowDocumentationService createScriptingSingleton(IPluginFactory pf) {
		return ((WorkflowDocumentationPluginFactory)pf).getWorkflowDocumentationService();
	}
	
	/**
	 * Each request builds a new generator, so calls share no generator state.
	 */
	private WorkflowDocumentationGenerator createGeneratorInstance() {
		return new WorkflowDocumentationPDFGenerator();
	}
	
	/**
	 * Logging reads the name first, so a null workflow throws NullPointerException before
	 * generation.
	 */
	public MimeAttachment getWorkflowDocumentation(Workflow workflow) throws Exception {
		log.info("Generating documentation for "+workflow.getName());
		return createGeneratorInstance().getDocumentation(workflow);
	}
	
	public MimeAttachment getWorkflowCategoryDocumentation(WorkflowCategory category) throws Exception {
		log.info("Generating documentation for "+category.getName());
		return createGeneratorInstance().getDocumentation(category);
	}
	
}
