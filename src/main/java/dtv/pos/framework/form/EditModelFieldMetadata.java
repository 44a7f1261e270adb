package dtv.pos.framework.form;

import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The description of a field, without a value.
 * @param <T> the type of the field value
 */
public class EditModelFieldMetadata<T> implements IEditModelFieldMetadata<T> {

    private final String _fieldKey;
    private final Class<T> _dataType;
    private final int _attributes;
    private ICardinality _cardinality;
    private final IFieldDependencyConfig _dependencyConfig;
    private List<T> _possibleValues;
    private final IListFieldElementDescr _listElementDescr;
    private final IValueWrapperFactory _valueWrapper;
    private final ISecuredObjectID _securedObjectId;

    /**
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argCardinality the cardinality (OPTIONAL when null)
     * @param argPossibleValues the possible values (a collection or an array), or null
     * @param argListElementDescr the description of list elements, or null
     * @param argValueWrapper the value wrapper factory, or null
     * @param argDependencyConfig the dependency configuration, or null
     * @param argSecuredObjectId the secured object, or null
     */
    @SuppressWarnings("unchecked")
    public EditModelFieldMetadata(String argFieldKey, Class<T> argDataType, int argAttributes,
            ICardinality argCardinality, Object argPossibleValues, IListFieldElementDescr argListElementDescr,
            IValueWrapperFactory argValueWrapper, IFieldDependencyConfig argDependencyConfig,
            ISecuredObjectID argSecuredObjectId) {
        _fieldKey = argFieldKey;
        _dataType = argDataType;
        _attributes = argAttributes;
        _cardinality = (argCardinality == null) ? ICardinality.OPTIONAL : argCardinality;
        _dependencyConfig = argDependencyConfig;
        if (argPossibleValues instanceof Object[]) {
            _possibleValues = new ArrayList<>(Arrays.asList((T[]) argPossibleValues));
        }
        else if (argPossibleValues instanceof List && ((List<?>) argPossibleValues).size() == 1
                && ((List<?>) argPossibleValues).get(0) instanceof Collection) {
            // a list holding the one collection of the values (TaxExemptionMaintenanceModel's combos)
            _possibleValues = new ArrayList<>((Collection<T>) ((List<?>) argPossibleValues).get(0));
        }
        else {
            _possibleValues = (argPossibleValues == null) ? null : new ArrayList<>((Collection<T>) argPossibleValues);
        }
        _listElementDescr = argListElementDescr;
        _valueWrapper = argValueWrapper;
        _securedObjectId = argSecuredObjectId;
    }

    /**
     * Copies the description of another field under a new key and type.
     * @param argSource the field to copy
     * @param argFieldKey the new key
     * @param argDataType the new type
     */
    public EditModelFieldMetadata(IEditModelFieldMetadata<?> argSource, String argFieldKey, Class<T> argDataType) {
        this(argFieldKey, argDataType, argSource.getAttributes(), argSource.getCardinality(), null, null, null,
                argSource.getFieldDependencyConfig(), argSource.getSecuredObjectId());
    }

    @Override
    public String getFieldKey() {
        return _fieldKey;
    }

    @Override
    public Class<T> getDataType() {
        return _dataType;
    }

    @Override
    public int getAttributes() {
        return _attributes;
    }

    @Override
    public ICardinality getCardinality() {
        return _cardinality;
    }

    /** @param argCardinality the new cardinality */
    protected void setCardinalityImpl(ICardinality argCardinality) {
        _cardinality = argCardinality;
    }

    @Override
    public IFieldDependencyConfig getFieldDependencyConfig() {
        return _dependencyConfig;
    }

    @Override
    public List<T> getEnumeratedPossibleValues() {
        return _possibleValues;
    }

    /** @param argValues the new possible values, or null */
    @SuppressWarnings("unchecked")
    protected void setPossibleValuesImpl(List<?> argValues) {
        _possibleValues = (argValues == null) ? null : new ArrayList<>((List<T>) argValues);
    }

    @Override
    public IListFieldElementDescr getListElementDescr() {
        return _listElementDescr;
    }

    @Override
    public IValueWrapperFactory getValueWrapper() {
        return _valueWrapper;
    }

    @Override
    public ISecuredObjectID getSecuredObjectId() {
        return _securedObjectId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _fieldKey + "]";
    }
}
