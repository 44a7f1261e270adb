package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModelField;

/**
 * Gives the set-field filter of a field.
 */
public interface IEditModelSetFieldFilterFactory {

    /**
     * @param argField the field
     * @return a new filter for the field, or null when it has none
     */
    IEditModelSetFieldFilter<Object> getSetFieldFilter(IEditModelField<?> argField);
}
