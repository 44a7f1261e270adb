package dtv.pos.framework.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.type.IDtvDate;
import dtv.util.ICodeInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A report parameter the user is prompted for.
 */
public class ReportParam implements IReportParam {

    private final String _fieldKey;
    private final Class<?> _valueClass;
    private final IFormattable _label;
    private final ReportParamComponentType _componentType;
    private final List<String> _invokeMethods = new ArrayList<>();
    private Object _value;

    /**
     * @param argFieldKey the key of the parameter
     * @param argValueClass the class of the value
     * @param argLabel the label, or null
     * @param argComponentType how it is entered
     */
    public ReportParam(String argFieldKey, Class<?> argValueClass, IFormattable argLabel,
            ReportParamComponentType argComponentType) {
        _fieldKey = argFieldKey;
        _valueClass = (argValueClass == null) ? String.class : argValueClass;
        _label = argLabel;
        _componentType = (argComponentType == null) ? ReportParamComponentType.TEXT : argComponentType;
    }

    @Override
    public String getFieldKey() {
        return _fieldKey;
    }

    /** @return the class of the value */
    public Class<?> getValueClass() {
        return _valueClass;
    }

    @Override
    public ReportParamComponentType getComponentType() {
        return _componentType;
    }

    @Override
    public IFormattable getLabel() {
        return _label;
    }

    @Override
    public Object getValue() {
        return _value;
    }

    @Override
    public void setValue(Object argValue) {
        _value = argValue;
    }

    @Override
    public List<String> getInvokeMethods() {
        return _invokeMethods;
    }

    /** @param argMethods the method chains whose results become derived parameters */
    public void setInvokeMethods(List<String> argMethods) {
        _invokeMethods.clear();
        if (argMethods != null) {
            _invokeMethods.addAll(argMethods);
        }
    }

    /**
     * The value for the report: the date of a date entry, the code of a coded choice, empty text as
     * null, else the value.
     */
    @Override
    public Object getActualValue() {
        Object v = _value;
        if (v instanceof IDtvDate) {
            return ((IDtvDate) v).getDate();
        }
        if (v instanceof ICodeInterface) {
            return ((ICodeInterface) v).getCode();
        }
        if (v instanceof String && ((String) v).trim().isEmpty()) {
            return null;
        }
        return v;
    }

    @Override
    public String toString() {
        return _fieldKey + "=" + _value;
    }
}
