// Stand-in for the host server's class of this name: the server can't be had here.
package ch.dunes.model.type.qualifier;

import ch.dunes.model.type.TypeQualifier;

public class TQMandatory extends TypeQualifier {

    public TQMandatory() {
        super("Mandatory");
    }
}
