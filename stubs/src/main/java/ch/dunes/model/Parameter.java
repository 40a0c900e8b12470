// Stand-in for the host server's parameters (inputs, outputs and attributes of a workflow).
package ch.dunes.model;

public class Parameter implements IParameter {

    private final String name;

    private final String type;

    private final String description;

    public Parameter(String name, String type, String description) {
        this.name = name;
        this.type = type;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
