package dtv.pos.framework.location;

import java.util.Arrays;

/**
 * Settings of the store's location: the countries whose addresses are verified with the address
 * lookup service (system property {@code dtv.address.verification.countries}, comma separated
 * country codes; none by default).
 */
public final class StoreLocationHelper {

    private static final StoreLocationHelper INSTANCE = new StoreLocationHelper();

    private StoreLocationHelper() {
    }

    /** @return the helper */
    public static StoreLocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argCountryCode a country code
     * @return true if addresses of the country are verified
     */
    public boolean isAddressVerificationEnabledForCountry(String argCountryCode) {
        String countries = System.getProperty("dtv.address.verification.countries", "");
        return argCountryCode != null && Arrays.stream(countries.split(","))
                .anyMatch(c -> c.trim().equalsIgnoreCase(argCountryCode.trim()));
    }
}
