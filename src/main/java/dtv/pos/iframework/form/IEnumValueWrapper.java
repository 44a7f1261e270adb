package dtv.pos.iframework.form;

/**
 * Wraps a value of an enumerated field; {@link #toString()} gives the text shown.
 */
public interface IEnumValueWrapper {

    /** @return the value the field takes */
    Object getActualValue();

    /** @param argValue the wrapped value */
    void setActualValue(Object argValue);
}
