package dtv.pos.framework.ui.model;

import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelFieldMetadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A field whose value is a property of the value of another field of the same model (the sequence
 * of the transaction held by the "transaction" field, for instance). Without a value in the other
 * field, this field has no value and takes none.
 * @param <T> the type of the field value
 */
public class IndirectField<T> extends EditModelField<T> {

    private final String _parentFieldKey;

    /**
     * @param argOwner the owning model
     * @param argParentField the field holding the object whose property is read
     * @param argFieldKey the field key (the property name)
     * @param argDataType the type of the value
     * @return the field
     */
    public static <T> IndirectField<T> makeFieldDef(IEditModel argOwner, IEditModelFieldMetadata<?> argParentField,
            String argFieldKey, Class<T> argDataType) {
        return new IndirectField<>(argOwner, argParentField, argFieldKey, argDataType);
    }

    /**
     * @param argOwner the owning model
     * @param argParentField the field holding the object whose property is read
     * @param argFieldKey the field key
     * @param argDataType the type of the value
     */
    public IndirectField(IEditModel argOwner, IEditModelFieldMetadata<?> argParentField, String argFieldKey,
            Class<T> argDataType) {
        super(argOwner, null, argFieldKey, argDataType, argParentField.getAttributes(), null,
                argParentField.getCardinality(), null, null, null, argParentField.getSecuredObjectId());
        _parentFieldKey = argParentField.getFieldKey();
    }

    private Object getParentValue() {
        return getOwner().getValue(_parentFieldKey);
    }

    private String accessor(String argPrefix) {
        String key = getFieldKey();
        return argPrefix + Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T readValue() {
        Object parent = getParentValue();
        if (parent == null) {
            return null;
        }
        for (Method m : parent.getClass().getMethods()) {
            if (m.getParameterCount() == 0
                    && (m.getName().equals(accessor("get")) || m.getName().equals(accessor("is")))) {
                try {
                    return (T) m.invoke(parent);
                }
                catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new EditModelException("cannot read field [" + getFieldKey() + "]", ex);
                }
            }
        }
        throw new EditModelException("no property [" + getFieldKey() + "] on " + parent.getClass().getName());
    }

    @Override
    protected void writeValue(Object argValue) {
        Object parent = getParentValue();
        if (parent == null) {
            return;
        }
        for (Method m : parent.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().equals(accessor("set"))) {
                try {
                    m.invoke(parent, argValue);
                    return;
                }
                catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException ex) {
                    throw new EditModelException("cannot write field [" + getFieldKey() + "]", ex);
                }
            }
        }
    }
}
