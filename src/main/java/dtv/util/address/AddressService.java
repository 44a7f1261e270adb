package dtv.util.address;

import java.util.List;

import dtv.util.address.datasource.FileAddressDataSource;

/**
 * Checks and completes addresses from the address data files ({@link FileAddressDataSource}):
 * the city and state of a postal code, whether a state or postal code exists in a country.
 */
public class AddressService {
    private static final AddressService INSTANCE = new AddressService();
    private final CountryCache countryCache_ = new CountryCache();
    private final StateCache stateCache_ = new StateCache();

    /** @return the shared instance */
    public static AddressService getInternalInstance() {
        return INSTANCE;
    }

    /**
     * Returns a checker of the fields of one address.
     *
     * @param argMode the use ("CUSTOMER", "TENDER", "SENDSALE"...), named in error messages
     * @param argFlags the field set flags of the use (every field is checked against the data alike)
     * @return the checker
     */
    public IAddressServiceInstance getAddressServiceInstance(String argMode, byte[] argFlags) {
        return new Instance(argMode);
    }

    /**
     * Returns the name cache of a field.
     *
     * @param argFieldSet the field set ("DEFAULT")
     * @param argField "country" or "state"
     * @return the {@link CountryCache} or {@link StateCache}
     */
    public Object getFieldCache(String argFieldSet, String argField) {
        if ("country".equalsIgnoreCase(argField)) {
            return countryCache_;
        }
        if ("state".equalsIgnoreCase(argField)) {
            return stateCache_;
        }
        throw new IllegalArgumentException("no cache for field " + argField + " of " + argFieldSet);
    }

    /** Checks one address. */
    private static final class Instance implements IAddressServiceInstance {
        private final String mode_;
        private String country_ = "US";
        private PostalCode found_;

        Instance(String argMode) {
            mode_ = argMode;
        }

        @Override
        public void setCountry(String argCountry) {
            country_ = argCountry;
        }

        @Override
        public void setPostalCode(String argPostalCode) {
            found_ = null;
            for (PostalCode pc : FileAddressDataSource.getInstance().getPostalCodes(country_)) {
                if (pc.getPostalCode().equalsIgnoreCase(argPostalCode.trim())) {
                    found_ = pc;
                    break;
                }
            }
        }

        @Override
        public String getCity() {
            return (found_ == null) ? null : found_.getCity();
        }

        @Override
        public String getState() {
            return (found_ == null) ? null : found_.getStateCode();
        }

        @Override
        public void setField(String argField, String argValue, boolean argValidate) throws InvalidFieldException {
            String value = (argValue == null) ? "" : argValue.trim();
            if ("postalCode".equalsIgnoreCase(argField)) {
                List<PostalCode> codes = FileAddressDataSource.getInstance().getPostalCodes(country_);
                setPostalCode(value);
                if (argValidate && found_ == null) {
                    throw new InvalidFieldException(mode_ + ": unknown postal code [" + value + "] in " + country_, codes.isEmpty());
                }
            }
            else if ("state".equalsIgnoreCase(argField)) {
                List<String[]> states = FileAddressDataSource.getInstance().getStates(country_);
                boolean known = states.stream().anyMatch(s -> s[0].equalsIgnoreCase(value));
                if (argValidate && !known) {
                    throw new InvalidFieldException(mode_ + ": unknown state [" + value + "] in " + country_, states.isEmpty());
                }
            }
            else if (argValidate) {
                throw new InvalidFieldException(mode_ + ": field " + argField + " cannot be checked", true);
            }
        }
    }
}
