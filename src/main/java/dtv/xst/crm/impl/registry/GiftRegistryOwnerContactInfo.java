package dtv.xst.crm.impl.registry;

import java.io.Serializable;

/**
 * How to reach a registry owner: address, e-mail and telephone.
 */
public class GiftRegistryOwnerContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _address1;
    private String _address2;
    private String _address3;
    private String _address4;
    private String _apartment;
    private String _city;
    private String _state;
    private String _postalCode;
    private String _county;
    private String _country;
    private String _email;
    private String _telephone;

    /** @return the address1 */
    public String getAddress1() {
        return _address1;
    }

    /** @param argAddress1 the address1 */
    public void setAddress1(String argAddress1) {
        _address1 = argAddress1;
    }

    /** @return the address2 */
    public String getAddress2() {
        return _address2;
    }

    /** @param argAddress2 the address2 */
    public void setAddress2(String argAddress2) {
        _address2 = argAddress2;
    }

    /** @return the address3 */
    public String getAddress3() {
        return _address3;
    }

    /** @param argAddress3 the address3 */
    public void setAddress3(String argAddress3) {
        _address3 = argAddress3;
    }

    /** @return the address4 */
    public String getAddress4() {
        return _address4;
    }

    /** @param argAddress4 the address4 */
    public void setAddress4(String argAddress4) {
        _address4 = argAddress4;
    }

    /** @return the apartment */
    public String getApartment() {
        return _apartment;
    }

    /** @param argApartment the apartment */
    public void setApartment(String argApartment) {
        _apartment = argApartment;
    }

    /** @return the city */
    public String getCity() {
        return _city;
    }

    /** @param argCity the city */
    public void setCity(String argCity) {
        _city = argCity;
    }

    /** @return the state */
    public String getState() {
        return _state;
    }

    /** @param argState the state */
    public void setState(String argState) {
        _state = argState;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argPostalCode the postal code */
    public void setPostalCode(String argPostalCode) {
        _postalCode = argPostalCode;
    }

    /** @return the county */
    public String getCounty() {
        return _county;
    }

    /** @param argCounty the county */
    public void setCounty(String argCounty) {
        _county = argCounty;
    }

    /** @return the country */
    public String getCountry() {
        return _country;
    }

    /** @param argCountry the country */
    public void setCountry(String argCountry) {
        _country = argCountry;
    }

    /** @return the email */
    public String getEmail() {
        return _email;
    }

    /** @param argEmail the email */
    public void setEmail(String argEmail) {
        _email = argEmail;
    }

    /** @return the telephone */
    public String getTelephone() {
        return _telephone;
    }

    /** @param argTelephone the telephone */
    public void setTelephone(String argTelephone) {
        _telephone = argTelephone;
    }
}
