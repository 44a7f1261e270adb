package dtv.pos.iframework.form;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.util.IKeyedValue;

import java.util.Collection;
import java.util.List;

/**
 * A model edited on a form: a set of named fields, each with a type, attributes, a cardinality and
 * a value. Changes are counted against the state taken by the last field state initialization.
 */
public interface IEditModel {

    /** @return the name (title) of the model, or null */
    IFormattable getModelTitle();

    /** @return the description (instructions) of the model, or null */
    IFormattable getModelDescription();

    /**
     * Returns the value of a field.
     * @param argFieldKey the field key
     * @return the field value
     * @throws EditModelException if the model has no such field or it cannot be read
     */
    Object getValue(String argFieldKey) throws EditModelException;

    /**
     * Sets the value of a field.
     * @param argFieldKey the field key
     * @param argValue the new value
     * @throws EditModelException if the model has no such field or it cannot be written
     */
    void setValue(String argFieldKey, Object argValue) throws EditModelException;

    /**
     * @param argFieldKey the field key
     * @return the definition of the field, or null when the model has no such field
     */
    @SuppressWarnings("rawtypes")
    IEditModelField getFieldDef(String argFieldKey);

    /** @return the field keys, in the order the fields were added */
    List<String> getFieldKeys();

    /**
     * @param argFieldKey the field key
     * @return the possible values of an enumerated field (empty when it has none)
     */
    List<?> getEnumeratedPossibleValues(String argFieldKey);

    /** @return the fields whose value differs from the initial state, with their current value */
    Collection<IKeyedValue<String, ?>> getChanges();

    /** @return true when any field differs from the initial state */
    boolean hasChanges();

    /** Sets every changed field back to its initial value. */
    void revertChanges();

    /**
     * Writes the field values to the objects under the model; the current values become the new
     * initial state.
     * @return true when the changes were written
     */
    boolean commitChanges();

    /**
     * @param argFieldKey the field key
     * @return true when the field may not be edited
     */
    boolean isReadOnly(String argFieldKey);

    /** @return the results of validating every field */
    IValidationResultList validate();

    /**
     * @param argFieldKey the field key
     * @return the result of validating the field
     */
    IValidationResult validateField(String argFieldKey);

    /** @return the key of the field that should receive the focus, or null */
    String getFocusRequestFieldKey();
}
