package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.util.config.IConfigObject;

import java.util.Locale;

/**
 * A field of a document line: it gives the text for a source object.
 */
public interface IDocBuilderField {

    /**
     * @param argSource the object the line is built from
     * @param argFactory makes document elements
     * @param argLocale the locale of the document; may be null
     * @return the text of the field
     */
    String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale);

    /**
     * Sets a configured parameter.
     *
     * @param argName the name
     * @param argValue the value
     */
    void setParameter(String argName, IConfigObject argValue);

    /** @return the style (e.g. "bold", "doublewide"); may be null */
    String getStyle();

    /** @return the 1-based start column; null to follow the previous field */
    Integer getLocation();

    /** @return the alignment */
    DocBuilderAlignmentType getAlignment();

    /** @return the priority; lower priority fields are dropped first on a full line */
    int getPriority();
}
