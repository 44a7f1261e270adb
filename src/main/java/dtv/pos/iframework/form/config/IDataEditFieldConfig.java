package dtv.pos.iframework.form.config;

import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.ISecuredObjectID;

import java.util.List;

/**
 * The configuration of one field of a mapped edit model.
 */
public interface IDataEditFieldConfig {

    /** @return the key of the field on the edit model */
    String getFieldKey();

    /** @return the property of the data object read and written by the field */
    String getPropertyName();

    /** @return the type of the field value */
    Class<?> getDataType();

    /** @return the attribute bits of the field */
    int getAttributes();

    /** @return the cardinality of the field */
    ICardinality getCardinality();

    /** @return the dependency configuration, or null */
    IFieldDependencyConfig getFieldDependencyConfig();

    /** @return the secured object guarding the field, or null */
    ISecuredObjectID getSecuredObject();

    /** @return the possible values of the field, or null when it takes any value */
    List<?> getPossibleValues();

    /** @return the factory wrapping the values for display, or null */
    IValueWrapperFactory getValueWrapper();
}
