package dtv.hardware.labelprinting.config.elements;

import java.util.List;

/**
 * A label definition, or a label filled in for one object.
 */
public interface ILabel {

    /** @return the name of the label (the stock label of items) */
    String getName();

    /**
     * @param argSource the object to print the label for
     * @return the label filled in with the values of the source
     */
    ILabel evaluate(Object argSource);

    /** @return the lines of the label (printer commands for a ZPL printer) */
    List<String> getLines();
}
