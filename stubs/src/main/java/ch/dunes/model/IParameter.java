// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model;

public interface IParameter {

    String getName();

    String getType();

    String getDescription();
}
