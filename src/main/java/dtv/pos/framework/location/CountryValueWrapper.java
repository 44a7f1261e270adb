package dtv.pos.framework.location;

import dtv.pos.iframework.form.IEnumValueWrapper;

import java.util.Locale;
import java.util.Objects;

/**
 * A country code, shown with the name of the country.
 */
public class CountryValueWrapper implements IEnumValueWrapper {

    private Object _code;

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

    /** @return the name of the country, or its code when it has no name */
    @Override
    public String toString() {
        if (_code == null) {
            return "";
        }
        String name = new Locale("", _code.toString()).getDisplayCountry();
        return name.isEmpty() ? _code.toString() : name;
    }
}
