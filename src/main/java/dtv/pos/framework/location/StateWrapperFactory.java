package dtv.pos.framework.location;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;

/**
 * Wraps state codes as {@link StateEnum}s of a country (which may change).
 */
public class StateWrapperFactory implements IValueWrapperFactory {

    private String _countryCode;

    /**
     * @param argCountryCode the country code
     */
    public StateWrapperFactory(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    /** @param argCountryCode the country code of the states wrapped from now on */
    public void setCountryCode(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    @Override
    public IEnumValueWrapper wrapValue(Object argValue) {
        Object code = (argValue instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argValue).getActualValue() : argValue;
        return new StateEnum(_countryCode, code);
    }
}
