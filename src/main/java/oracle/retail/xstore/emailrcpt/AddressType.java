package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An address on a receipt.
 */
public class AddressType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _addressTypeCode;
    private String _address1;
    private String _address2;
    private String _address3;
    private String _address4;
    private String _apartment;
    private String _neighborhood;
    private String _postalCode;
    private String _city;
    private String _state;
    private String _district;
    private String _area;
    private String _county;
    private String _countryISO;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the address type code */
    public String getAddressTypeCode() {
        return _addressTypeCode;
    }

    /** @param argAddressTypeCode the address type code */
    public void setAddressTypeCode(String argAddressTypeCode) {
        _addressTypeCode = argAddressTypeCode;
    }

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

    /** @return the neighborhood */
    public String getNeighborhood() {
        return _neighborhood;
    }

    /** @param argNeighborhood the neighborhood */
    public void setNeighborhood(String argNeighborhood) {
        _neighborhood = argNeighborhood;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argPostalCode the postal code */
    public void setPostalCode(String argPostalCode) {
        _postalCode = argPostalCode;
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

    /** @return the district */
    public String getDistrict() {
        return _district;
    }

    /** @param argDistrict the district */
    public void setDistrict(String argDistrict) {
        _district = argDistrict;
    }

    /** @return the area */
    public String getArea() {
        return _area;
    }

    /** @param argArea the area */
    public void setArea(String argArea) {
        _area = argArea;
    }

    /** @return the county */
    public String getCounty() {
        return _county;
    }

    /** @param argCounty the county */
    public void setCounty(String argCounty) {
        _county = argCounty;
    }

    /** @return the country ISO code */
    public String getCountryISO() {
        return _countryISO;
    }

    /** @param argCountryISO the country ISO code */
    public void setCountryISO(String argCountryISO) {
        _countryISO = argCountryISO;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }

    /** @param argAdditionalProperties the additional properties */
    public void setAdditionalProperties(List<PropertyType> argAdditionalProperties) {
        _additionalProperties = argAdditionalProperties;
    }
}
