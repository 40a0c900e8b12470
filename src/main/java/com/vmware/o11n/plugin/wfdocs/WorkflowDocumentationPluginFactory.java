package com.vmware.o11n.plugin.wfdocs;

import ch.dunes.vso.sdk.api.IPluginFactory;

/**
 * The plug-in's factory, handed by the server to
 * {@link WorkflowDocumentationService#createScriptingSingleton(IPluginFactory)}. It holds the one
 * scripting object of the plug-in.
 */
public class WorkflowDocumentationPluginFactory implements IPluginFactory {

    private final WorkflowDocumentationService workflowDocumentationService = new WorkflowDocumentationService();

    public WorkflowDocumentationService getWorkflowDocumentationService() {
        return workflowDocumentationService;
    }
}
