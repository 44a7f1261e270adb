package dtv.pos.framework.form;

import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelFieldValidationInfo;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.pos.iframework.security.ISecuredObjectID;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A field of an edit model. Its value is the property of the same name on the owning model (read
 * with getX/isX, written with setX); when the owner has no such property the value is held by the
 * field itself.
 * @param <T> the type of the field value
 */
public class EditModelField<T> extends EditModelFieldMetadata<T> implements IMutableFieldDefinition<T> {

    private final IEditModel _owner;
    private final Object _propertySource;
    private Method _getter;
    private Method _setter;
    private boolean _accessorsResolved;
    private Object _heldValue;
    private boolean _readOnly;
    private Object _removedValue;
    private boolean _valueRemoved;
    private IEditModelFieldValidationInfo _validationInfo;
    private String _label;

    /**
     * Makes a field.
     * @param argOwner the owning edit model (also the object holding the property)
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argCardinality the cardinality
     * @return the field
     */
    public static <T> EditModelField<T> makeFieldDef(IEditModel argOwner, String argFieldKey, Class<T> argDataType,
            int argAttributes, ICardinality argCardinality) {
        return new EditModelField<>(argOwner, argOwner, argFieldKey, argDataType, argAttributes, null,
                argCardinality, null, null, null, null);
    }

    /**
     * Makes a field guarded by a secured object.
     * @param argOwner the owning edit model
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argCardinality the cardinality
     * @param argSecuredObjectId the secured object
     * @return the field
     */
    public static <T> EditModelField<T> makeFieldDef(IEditModel argOwner, String argFieldKey, Class<T> argDataType,
            int argAttributes, ICardinality argCardinality, ISecuredObjectID argSecuredObjectId) {
        return new EditModelField<>(argOwner, argOwner, argFieldKey, argDataType, argAttributes, null,
                argCardinality, null, null, null, argSecuredObjectId);
    }

    /**
     * Makes a field with every setting.
     * @param argOwner the owning edit model
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argDependencyConfig the dependency configuration, or null
     * @param argCardinality the cardinality
     * @param argPossibleValues the possible values, or null
     * @param argListElementDescr the description of list elements, or null
     * @param argValueWrapper the value wrapper factory, or null
     * @param argSecuredObjectId the secured object, or null
     * @return the field
     */
    public static <T> EditModelField<T> makeFieldDef(IEditModel argOwner, String argFieldKey, Class<T> argDataType,
            int argAttributes, IFieldDependencyConfig argDependencyConfig, ICardinality argCardinality,
            Object argPossibleValues, IListFieldElementDescr argListElementDescr,
            IValueWrapperFactory argValueWrapper, ISecuredObjectID argSecuredObjectId) {
        return new EditModelField<>(argOwner, argOwner, argFieldKey, argDataType, argAttributes,
                argDependencyConfig, argCardinality, argPossibleValues, argListElementDescr, argValueWrapper,
                argSecuredObjectId);
    }

    /**
     * Makes a field whose possible values need not match its data type.
     * @param argOwner the owning edit model
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argDependencyConfig the dependency configuration, or null
     * @param argCardinality the cardinality
     * @param argPossibleValues the possible values, or null
     * @param argListElementDescr the description of list elements, or null
     * @param argValueWrapper the value wrapper factory, or null
     * @param argSecuredObjectId the secured object, or null
     * @return the field
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EditModelField makeFieldDefUnsafe(IEditModel argOwner, String argFieldKey,
            Class<?> argDataType, int argAttributes, IFieldDependencyConfig argDependencyConfig,
            ICardinality argCardinality, Object argPossibleValues, IListFieldElementDescr argListElementDescr,
            IValueWrapperFactory argValueWrapper, ISecuredObjectID argSecuredObjectId) {
        return new EditModelField(argOwner, argOwner, argFieldKey, argDataType, argAttributes, argDependencyConfig,
                argCardinality, argPossibleValues, argListElementDescr, argValueWrapper, argSecuredObjectId);
    }

    /**
     * @param argOwner the owning edit model
     * @param argPropertySource the object holding the property of the field
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @param argDependencyConfig the dependency configuration, or null
     * @param argCardinality the cardinality
     * @param argPossibleValues the possible values, or null
     * @param argListElementDescr the description of list elements, or null
     * @param argValueWrapper the value wrapper factory, or null
     * @param argSecuredObjectId the secured object, or null
     */
    public EditModelField(IEditModel argOwner, Object argPropertySource, String argFieldKey, Class<T> argDataType,
            int argAttributes, IFieldDependencyConfig argDependencyConfig, ICardinality argCardinality,
            Object argPossibleValues, IListFieldElementDescr argListElementDescr,
            IValueWrapperFactory argValueWrapper, ISecuredObjectID argSecuredObjectId) {
        super(argFieldKey, argDataType, argAttributes, argCardinality, argPossibleValues, argListElementDescr,
                argValueWrapper, argDependencyConfig, argSecuredObjectId);
        _owner = argOwner;
        _propertySource = argPropertySource;
        _readOnly = ((argAttributes & ATTR_EDITABLE) == 0) || ((argAttributes & ATTR_READ_ONLY) != 0);
    }

    @Override
    public IEditModel getOwner() {
        return _owner;
    }

    /** @return the name of the property read and written by the field */
    protected String getPropertyName() {
        return getFieldKey();
    }

    /** @return the object holding the property of the field */
    protected Object getPropertySource() {
        return _propertySource;
    }

    @Override
    public T getValue() {
        return readValue();
    }

    @Override
    public void setValue(T argValue) {
        _owner.setValue(getFieldKey(), argValue);
    }

    /**
     * Reads the current value (from the property, or the value held by the field).
     * @return the value
     */
    @SuppressWarnings("unchecked")
    protected T readValue() {
        resolveAccessors();
        if (_getter == null) {
            return (T) _heldValue;
        }
        try {
            return (T) _getter.invoke(_propertySource);
        }
        catch (IllegalAccessException | InvocationTargetException ex) {
            throw new EditModelException("cannot read field [" + getFieldKey() + "]", unwrap(ex));
        }
    }

    /**
     * Writes a value (to the property, or holds it in the field).
     * @param argValue the value
     */
    protected void writeValue(Object argValue) {
        resolveAccessors();
        if (_setter != null) {
            try {
                _setter.invoke(_propertySource, argValue);
            }
            catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException ex) {
                throw new EditModelException("cannot write field [" + getFieldKey() + "] with [" + argValue + "]",
                        unwrap(ex));
            }
        }
        else if (_getter == null) {
            _heldValue = argValue;
        }
        // A field with a getter and no setter is derived: a written value is dropped.
    }

    private void resolveAccessors() {
        if (_accessorsResolved) {
            return;
        }
        _accessorsResolved = true;
        if (_propertySource == null) {
            return;
        }
        String key = getPropertyName();
        String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : _propertySource.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && (m.getName().equals("get" + cap) || m.getName().equals("is" + cap))
                    && m.getDeclaringClass() != BasicEditModel.class
                    && m.getReturnType() != void.class && (_getter == null || m.getName().startsWith("get"))) {
                _getter = m;
            }
        }
        Class<?> type = (_getter != null) ? _getter.getReturnType() : getDataType();
        for (Method m : _propertySource.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().equals("set" + cap)) {
                Class<?> p = m.getParameterTypes()[0];
                if (_setter == null || (type != null && p.isAssignableFrom(boxed(type)))
                        || (type != null && boxed(p).equals(boxed(type)))) {
                    _setter = m;
                }
            }
        }
    }

    private static Class<?> boxed(Class<?> argType) {
        if (!argType.isPrimitive()) {
            return argType;
        }
        if (argType == int.class) {
            return Integer.class;
        }
        if (argType == long.class) {
            return Long.class;
        }
        if (argType == boolean.class) {
            return Boolean.class;
        }
        if (argType == double.class) {
            return Double.class;
        }
        if (argType == float.class) {
            return Float.class;
        }
        if (argType == short.class) {
            return Short.class;
        }
        if (argType == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static Throwable unwrap(Exception argEx) {
        return (argEx instanceof InvocationTargetException) ? argEx.getCause() : argEx;
    }

    @Override
    public String getValueAsString() {
        Object value = readValue();
        return (value == null) ? null : value.toString();
    }

    @Override
    public boolean isReadOnly() {
        return _readOnly;
    }

    @Override
    public void setReadOnly(boolean argReadOnly) {
        _readOnly = argReadOnly;
    }

    @Override
    public void setCardinality(ICardinality argCardinality) {
        setCardinalityImpl(argCardinality);
    }

    @Override
    public boolean isAvailable() {
        return getCardinality().isAvailable();
    }

    @Override
    public boolean isRequired() {
        return getCardinality().isRequired();
    }

    @Override
    public void setRequired(boolean argRequired) {
        setCardinalityImpl(argRequired ? ICardinality.REQUIRED : ICardinality.OPTIONAL);
    }

    @Override
    public void makeRequired() {
        setCardinalityImpl(ICardinality.REQUIRED);
    }

    @Override
    public void setEnumeratedPossibleValues(List<?> argValues) {
        setPossibleValuesImpl(argValues);
    }

    @Override
    public IEditModelFieldValidationInfo getValidationInfo() {
        return _validationInfo;
    }

    @Override
    public void setValidationInfo(IEditModelFieldValidationInfo argInfo) {
        _validationInfo = argInfo;
    }

    @Override
    public String getLabel() {
        return _label;
    }

    @Override
    public void setLabel(String argLabel) {
        _label = argLabel;
    }

    @Override
    public void removeValue() {
        if (!_valueRemoved) {
            _removedValue = readValue();
            _valueRemoved = true;
            _owner.setValue(getFieldKey(), null);
        }
    }

    @Override
    public void unremoveValue() {
        if (_valueRemoved) {
            _valueRemoved = false;
            Object value = _removedValue;
            _removedValue = null;
            _owner.setValue(getFieldKey(), value);
        }
    }
}
