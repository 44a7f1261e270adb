package dtv.pos.iframework.form;

import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;

import java.util.List;

/**
 * The description of a field: key, data type, attributes, cardinality, possible values and how
 * they are shown.
 * @param <T> the type of the field value
 */
public interface IEditModelFieldMetadata<T> {

    /** Attribute bit: the field may be edited. */
    int ATTR_EDITABLE = 2;
    /** Attribute bit: the field is read only. */
    int ATTR_READ_ONLY = 4;

    /** @return the field key */
    String getFieldKey();

    /** @return the type of the value */
    Class<T> getDataType();

    /** @return the attribute bits */
    int getAttributes();

    /** @return the cardinality */
    ICardinality getCardinality();

    /** @return the dependency configuration, or null */
    IFieldDependencyConfig getFieldDependencyConfig();

    /** @return the possible values of an enumerated field, or null */
    List<T> getEnumeratedPossibleValues();

    /** @return how the elements of a list field are described, or null */
    IListFieldElementDescr getListElementDescr();

    /** @return the factory wrapping the values for display, or null */
    IValueWrapperFactory getValueWrapper();

    /** @return the secured object guarding the field, or null */
    ISecuredObjectID getSecuredObjectId();
}
