package dtv.pos.iframework.form;

import java.util.List;

/**
 * A field of an edit model.
 * @param <T> the type of the field value
 */
public interface IEditModelField<T> extends IEditModelFieldMetadata<T> {

    /** @return the model owning the field */
    IEditModel getOwner();

    /** @return the current value */
    T getValue();

    /**
     * Sets the value through the owning model.
     * @param argValue the new value
     */
    void setValue(T argValue);

    /** @return the value as text, or null for no value */
    String getValueAsString();

    /** @return true when the field may not be edited */
    boolean isReadOnly();

    /** @param argReadOnly true to lock the field */
    void setReadOnly(boolean argReadOnly);

    /** @param argCardinality the new cardinality */
    void setCardinality(ICardinality argCardinality);

    /** @return true when the cardinality makes the field available */
    boolean isAvailable();

    /** @return true when a value is required */
    boolean isRequired();

    /** @param argRequired true for a required field, false for an optional one */
    void setRequired(boolean argRequired);

    /** Makes the field required. */
    void makeRequired();

    /** @param argValues the new possible values */
    void setEnumeratedPossibleValues(List<?> argValues);

    /** @return the result of the last validation of the field, or null when none ran */
    IEditModelFieldValidationInfo getValidationInfo();

    /** @param argInfo the result of the last validation */
    void setValidationInfo(IEditModelFieldValidationInfo argInfo);

    /** @return the key of the field's label on the form it shows under, or null when none is known */
    String getLabel();

    /** @param argLabel the key of the field's label on the form it shows under */
    void setLabel(String argLabel);
}
