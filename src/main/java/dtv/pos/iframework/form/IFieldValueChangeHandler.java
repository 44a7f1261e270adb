package dtv.pos.iframework.form;

/**
 * Told when the value of a field changes.
 */
public interface IFieldValueChangeHandler {

    /**
     * @param argFieldMetaData the field that changed
     * @param argNewValue the new value
     */
    void fieldChanged(IEditModelFieldMetadata<?> argFieldMetaData, Object argNewValue);
}
