package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;

/**
 * Sees every value set on a field, may change it, and may change other fields as a result.
 * @param <T> the type of the field value
 */
public interface IEditModelSetFieldFilter<T> {

    /**
     * Starts the filter once all fields of the model exist.
     * @param argParentEditModel the edit model
     * @param argField the field filtered
     */
    void init(IEditModel argParentEditModel, IEditModelField<T> argField);

    /**
     * @param argParentEditModel the edit model
     * @param argField the field filtered
     * @param argValue the value being set
     * @return the value to set
     */
    T setValue(IEditModel argParentEditModel, IEditModelField<T> argField, T argValue);
}
