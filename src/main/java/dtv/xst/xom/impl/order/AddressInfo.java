package dtv.xst.xom.impl.order;

import dtv.xst.xom.order.IAddressInfo;

/**
 * The address near which items are looked for.
 */
public class AddressInfo implements IAddressInfo {
    private final String _postalCode;
    private final String _city;
    private final String _state;
    private final String _country;

    private AddressInfo(String argPostalCode, String argCity, String argState, String argCountry) {
        _postalCode = argPostalCode;
        _city = argCity;
        _state = argState;
        _country = argCountry;
    }

    /**
     * Makes an address from a postal code.
     * @param argPostalCode the postal code
     * @param argCountry the country
     * @return the address
     */
    public static AddressInfo makePostalCodeInfo(String argPostalCode, String argCountry) {
        return new AddressInfo(argPostalCode, null, null, argCountry);
    }

    /**
     * Makes an address from a city and state.
     * @param argCity the city
     * @param argState the state
     * @param argCountry the country
     * @return the address
     */
    public static AddressInfo makeCityStateInfo(String argCity, String argState, String argCountry) {
        return new AddressInfo(null, argCity, argState, argCountry);
    }

    @Override
    public String getPostalCode() {
        return _postalCode;
    }

    @Override
    public String getCity() {
        return _city;
    }

    @Override
    public String getState() {
        return _state;
    }

    @Override
    public String getCountry() {
        return _country;
    }
}
