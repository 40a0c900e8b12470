// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.vso.sdk.api;

/**
 * What the server hands to a plug-in's createScriptingSingleton. None of its members is called.
 */
public interface IPluginFactory {
}
