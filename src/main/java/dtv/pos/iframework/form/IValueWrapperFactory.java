package dtv.pos.iframework.form;

/**
 * Wraps field values so that they show as text.
 */
public interface IValueWrapperFactory {

    /**
     * @param argValue the value
     * @return the wrapper of the value
     */
    IEnumValueWrapper wrapValue(Object argValue);
}
