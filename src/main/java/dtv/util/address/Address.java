/*
 * Holds the eleven text fields of a postal address as a mutable bean: four address lines,
 * apartment, city, state, postal code, country, county and neighborhood. Each getter and setter
 * stores and returns the value exactly as given, with no trimming, checking or lookup. Every field
 * starts as null and may be set back to null. The object is Serializable, so all fields are
 * written with it.
 */
package dtv.util.address;

import java.io.Serializable;

/**
 * A plain postal address.
 */
public class Address implements IMutableAddress, Serializable {
    /**
     * An explicit serialization version id, so the stream version does not depend on a default
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The fields are independent: setting the postal code here does not fill in the city or the
     * state.
     */
    private String address1_;
    private String address2_;
    private String address3_;
    private String address4_;
    private String apartment_;
    private String city_;
    /**
     * Stored as given; IAddress describes it as the state code, but nothing here checks that it is
     * a code.
     */
    private String state_;
    private String postalCode_;
    /**
     * IAddress describes this as an ISO country code, but it is stored without any check.
     */
    private String country_;
    private String county_;
    private String neighborhood_;

    @Override
    public String getAddress1() {
        return address1_;
    }

    @Override
    public void setAddress1(String argValue) {
        address1_ = argValue;
    }

    @Override
    public String getAddress2() {
        return address2_;
    }

    @Override
    public void setAddress2(String argValue) {
        address2_ = argValue;
    }

    @Override
    public String getAddress3() {
        return address3_;
    }

    @Override
    public void setAddress3(String argValue) {
        address3_ = argValue;
    }

    @Override
    public String getAddress4() {
        return address4_;
    }

    @Override
    public void setAddress4(String argValue) {
        address4_ = argValue;
    }

    @Override
    public String getApartment() {
        return apartment_;
    }

    @Override
    public void setApartment(String argValue) {
        apartment_ = argValue;
    }

    @Override
    public String getCity() {
        return city_;
    }

    @Override
    public void setCity(String argValue) {
        city_ = argValue;
    }

    @Override
    public String getState() {
        return state_;
    }

    @Override
    public void setState(String argValue) {
        state_ = argValue;
    }

    @Override
    public String getPostalCode() {
        return postalCode_;
    }

    @Override
    public void setPostalCode(String argValue) {
        postalCode_ = argValue;
    }

    @Override
    public String getCountry() {
        return country_;
    }

    @Override
    public void setCountry(String argValue) {
        country_ = argValue;
    }

    @Override
    public String getCounty() {
        return county_;
    }

    @Override
    public void setCounty(String argValue) {
        county_ = argValue;
    }

    @Override
    public String getNeighborhood() {
        return neighborhood_;
    }

    @Override
    public void setNeighborhood(String argValue) {
        neighborhood_ = argValue;
    }
}
