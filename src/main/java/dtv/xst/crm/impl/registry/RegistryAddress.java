package dtv.xst.crm.impl.registry;

import dtv.xst.dao.com.ICodeValue;

import java.io.Serializable;

/**
 * An address of a registry (ship-to, event venue...).
 */
public class RegistryAddress implements Comparable<RegistryAddress>, Serializable {
    private static final long serialVersionUID = 1L;

    private ICodeValue _addressTypeCode;
    private String _addressName;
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
    private RegistryActionType _action;

    /** @return the address type code */
    public ICodeValue getAddressTypeCode() {
        return _addressTypeCode;
    }

    /** @param argAddressTypeCode the address type code */
    public void setAddressTypeCode(ICodeValue argAddressTypeCode) {
        _addressTypeCode = argAddressTypeCode;
    }

    /** @return the address name */
    public String getAddressName() {
        return _addressName;
    }

    /** @param argAddressName the address name */
    public void setAddressName(String argAddressName) {
        _addressName = argAddressName;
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

    /** @return the action */
    public RegistryActionType getAction() {
        return _action;
    }

    /** @param argAction the action */
    public void setAction(RegistryActionType argAction) {
        _action = argAction;
    }

    /** Sorts by address type. */
    @Override
    public int compareTo(RegistryAddress argOther) {
        return String.CASE_INSENSITIVE_ORDER.compare(typeCode(this), typeCode(argOther));
    }

    /**
     * Tells whether this address is of a type.
     * @param argTypeCode the address type code
     * @return true if it is
     */
    public boolean isOfType(String argTypeCode) {
        return _addressTypeCode != null && _addressTypeCode.getCode().equalsIgnoreCase(argTypeCode);
    }

    @Override
    public String toString() {
        return _addressName + " " + _address1 + " " + _city;
    }

    private static String typeCode(RegistryAddress argAddress) {
        return (argAddress._addressTypeCode == null) ? "" : argAddress._addressTypeCode.getCode();
    }
}
