package dtv.pos.framework.location;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.util.address.datasource.FileAddressDataSource;

import java.util.ArrayList;
import java.util.List;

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

    /** @return the codes of the states of the country (empty when there is no state list of it) */
    public List<String> getStateCodes() {
        List<String> codes = new ArrayList<>();
        if (_countryCode != null) {
            for (String[] state : FileAddressDataSource.getInstance().getStates(_countryCode)) {
                codes.add(state[0]);
            }
        }
        return codes;
    }

    @Override
    public IEnumValueWrapper wrapValue(Object argValue) {
        Object code = (argValue instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argValue).getActualValue() : argValue;
        return new StateEnum(_countryCode, code);
    }
}
