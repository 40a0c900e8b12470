// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.presentation;

import ch.dunes.model.type.TypeQualifierValue;

import java.util.ArrayList;
import java.util.List;

public class PresentationParameter {

    private final String parameterName;

    private final String description;

    private final List<TypeQualifierValue> typeQualifierValues = new ArrayList<TypeQualifierValue>();

    public PresentationParameter(String parameterName, String description) {
        this.parameterName = parameterName;
        this.description = description;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getDescription() {
        return description;
    }

    public List<TypeQualifierValue> getTypeQualifierValues() {
        return typeQualifierValues;
    }

    public TypeQualifierValue[] getTypeQualifierValuesAsArray() {
        return typeQualifierValues.toArray(new TypeQualifierValue[0]);
    }
}
