package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.util.ICodeInterface;

import java.util.Objects;

/**
 * Wraps a coded object (a code value, reason code, code enum or other code): the text shown is its
 * description. A field of type String set with a coded object takes its code.
 */
public class CodeEnumValueWrapper implements IEnumValueWrapper {

    private Object _value;

    @Override
    public Object getActualValue() {
        return _value;
    }

    /** @return the code of the wrapped object (the object itself when it is a bare code) */
    public Object getCode() {
        return (_value instanceof ICodeInterface) ? ((ICodeInterface) _value).getCode() : _value;
    }

    @Override
    public void setActualValue(Object argValue) {
        _value = argValue;
    }

    /** @return the wrapped object (a coded object or a bare code) */
    public Object getWrappedValue() {
        return _value;
    }

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        Object other = (argOther instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argOther).getActualValue()
                : argOther;
        if (other instanceof ICodeInterface) {
            other = ((ICodeInterface) other).getCode();
        }
        return Objects.equals(getCode(), other);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getCode());
    }

    @Override
    public String toString() {
        if (_value instanceof ICodeInterface) {
            String desc = ((ICodeInterface) _value).getDescription();
            return (desc != null) ? desc : ((ICodeInterface) _value).getCode();
        }
        if (_value instanceof AbstractCodeEnum) {
            return ((AbstractCodeEnum<?>) _value).getDescription();
        }
        return (_value == null) ? "" : _value.toString();
    }
}
