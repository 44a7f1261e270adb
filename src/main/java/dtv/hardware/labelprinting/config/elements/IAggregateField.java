package dtv.hardware.labelprinting.config.elements;

/**
 * A label field whose text is put together from several values of its source.
 */
public interface IAggregateField {

    /**
     * @param argSource the object the field reads (e.g. an item)
     * @return the text; null when the source is of the wrong kind
     */
    String getContents(Object argSource);
}
