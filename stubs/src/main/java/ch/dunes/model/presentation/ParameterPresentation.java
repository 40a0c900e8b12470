// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.presentation;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ParameterPresentation {

    private final List<PresentationParameter> parameters;

    public ParameterPresentation(PresentationParameter... parameters) {
        this.parameters = Arrays.asList(parameters);
    }

    public Iterator<PresentationParameter> getAllPresentationParameter() {
        return parameters.iterator();
    }

    /**
     * @return the presentation parameter of that name, or null when there is none
     */
    public PresentationParameter getPresentationParameterNamed(String name) {
        for (PresentationParameter parameter : parameters) {
            if (parameter.getParameterName().equals(name)) {
                return parameter;
            }
        }
        return null;
    }
}
