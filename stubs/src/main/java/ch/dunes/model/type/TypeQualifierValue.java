// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.type;

public class TypeQualifierValue {

    private final TypeQualifier typeQualifier;

    private final String contentValue;

    public TypeQualifierValue(TypeQualifier typeQualifier, String contentValue) {
        this.typeQualifier = typeQualifier;
        this.contentValue = contentValue;
    }

    public TypeQualifier getTypeQualifier() {
        return typeQualifier;
    }

    public String getContentValue() {
        return contentValue;
    }
}
