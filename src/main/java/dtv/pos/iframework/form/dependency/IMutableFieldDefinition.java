package dtv.pos.iframework.form.dependency;

import dtv.pos.iframework.form.IEditModelField;

/**
 * A field whose value can be taken away while it is not available and given back afterwards.
 * @param <T> the type of the field value
 */
public interface IMutableFieldDefinition<T> extends IEditModelField<T> {

    /** Keeps the current value aside and clears the field. */
    void removeValue();

    /** Gives back the value kept aside by {@link #removeValue()}. */
    void unremoveValue();
}
