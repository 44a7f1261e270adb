package dtv.pos.framework.location;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.Objects;

/**
 * A state (province) code of a country, shown with its name: the description of the code value
 * of category "STATE_" + country code (e.g. STATE_US).
 */
public class StateEnum implements IEnumValueWrapper {

    private String _countryCode;
    private Object _code;

    /** Makes an empty state. */
    public StateEnum() {
    }

    /**
     * @param argCountryCode the country code
     * @param argCode the state code
     */
    public StateEnum(String argCountryCode, Object argCode) {
        _countryCode = argCountryCode;
        _code = argCode;
    }

    @Override
    public Object getActualValue() {
        return _code;
    }

    @Override
    public void setActualValue(Object argValue) {
        _code = argValue;
    }

    @Override
    public boolean equals(Object argOther) {
        Object other = (argOther instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argOther).getActualValue() : argOther;
        return Objects.equals(_code, other);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_code);
    }

    /** @return the name of the state, or its code when it has no name */
    @Override
    public String toString() {
        if (_code == null) {
            return "";
        }
        ICodeValue value = (_countryCode == null) ? null
                : CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), "STATE_" + _countryCode, _code.toString());
        return (value == null || value.getDescription() == null) ? _code.toString() : value.getDescription();
    }
}
