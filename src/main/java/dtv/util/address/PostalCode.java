package dtv.util.address;

import java.util.Objects;

/**
 * A postal code with its country, state and city (a line of a postal code file:
 * country, state code, city, postal code).
 */
public class PostalCode implements IPostalCode {
    private final String country_;
    private final String stateCode_;
    private final String city_;
    private final String postalCode_;

    /**
     * @param argCountry the country
     * @param argStateCode the state code
     * @param argCity the city
     * @param argPostalCode the postal code
     */
    public PostalCode(String argCountry, String argStateCode, String argCity, String argPostalCode) {
        country_ = argCountry;
        stateCode_ = argStateCode;
        city_ = argCity;
        postalCode_ = argPostalCode;
    }

    @Override
    public String getCountry() {
        return country_;
    }

    @Override
    public String getStateCode() {
        return stateCode_;
    }

    @Override
    public String getCity() {
        return city_;
    }

    @Override
    public String getPostalCode() {
        return postalCode_;
    }

    @Override
    public boolean equals(Object argOther) {
        if (!(argOther instanceof PostalCode)) {
            return false;
        }
        PostalCode o = (PostalCode) argOther;
        return Objects.equals(country_, o.country_) && Objects.equals(stateCode_, o.stateCode_)
                && Objects.equals(city_, o.city_) && Objects.equals(postalCode_, o.postalCode_);
    }

    @Override
    public int hashCode() {
        return Objects.hash(country_, stateCode_, city_, postalCode_);
    }
}
