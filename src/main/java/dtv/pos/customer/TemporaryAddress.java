package dtv.pos.customer;

import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.util.address.IAddress;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.query.results.EmployeeSearchResult;

/**
 * This class implements IQualifiedAddress in such a way that instances are not
 * actually persisted to the database.
 */
public class TemporaryAddress
        implements IQualifiedAddress {

    /**
     * All fields start null and the primary flag starts false. Setters only store the value, with
     * no checks.
     */
    private String address1_;
    private String address2_;
    private String _address3;
    private String _address4;
    private String city_;
    private String state_;
    private String postalCode_;
    private String country_;
    private String addressType_;
    private boolean primaryAddress_;
    private String _apartment;
    private String county_;
    private String neighborhood_;

    /**
     * Produces a clone of an IQualifiedAddress in such a way that instances are not
     * actually persisted to the database.
     *
     * @param argAddress The address to clone.
     * @return A non-persistable {@link IQualifiedAddress}
     */
    public static IQualifiedAddress clone(IQualifiedAddress argAddress) {
        // Every field, including type and primary flag, is copied into a new object, so changing
        // the copy's fields leaves the source address as it was.
        TemporaryAddress address = new TemporaryAddress();

        address.setAddress1(argAddress.getAddress1());
        address.setAddress2(argAddress.getAddress2());
        address.setAddress3(argAddress.getAddress3());
        address.setAddress4(argAddress.getAddress4());
        address.setApartment(argAddress.getApartment());
        address.setCity(argAddress.getCity());
        address.setState(argAddress.getState());
        address.setPostalCode(argAddress.getPostalCode());
        address.setCountry(argAddress.getCountry());
        address.setAddressType(argAddress.getAddressType());
        address.setPrimary(argAddress.getPrimary());
        address.setNeighborhood(argAddress.getNeighborhood());
        address.setCounty(argAddress.getCounty());

        return address;
    }

    /**
     * Create a temporary address based upon an employee query search result.
     *
     * @param argQueryResult an employee search query result.
     * @return an address cloned from the query result.
     */
    public static IAddress makeAddress(EmployeeSearchResult argQueryResult) {
        // Employee results supply only the first address line and the locality fields. Address
        // lines 2 to 4, apartment, type and primary flag stay unset.
        TemporaryAddress address = new TemporaryAddress();

        address.setAddress1(argQueryResult.getAddress1());
        address.setCity(argQueryResult.getCity());
        address.setState(argQueryResult.getState());
        address.setPostalCode(argQueryResult.getPostalCode());
        address.setCountry(argQueryResult.getCountry());
        address.setNeighborhood(argQueryResult.getNeighborhood());
        address.setCounty(argQueryResult.getCounty());

        return address;
    }

    /**
     * Create a temporary address based upon an ICustomerQueryResult adapter.
     *
     * @param argQueryResult a customer query adapter.
     * @return an address cloned from the query adapter result.
     */
    public static IAddress makeAddress(ICustomerQueryResult argQueryResult) {
        // The customer result's single address field becomes address1, and it also supplies
        // address2 and apartment. Address lines 3 and 4, type and primary flag stay unset.
        TemporaryAddress address = new TemporaryAddress();

        address.setAddress1(argQueryResult.getAddress());
        address.setAddress2(argQueryResult.getAddress2());
        address.setApartment(argQueryResult.getApartment());
        address.setCity(argQueryResult.getCity());
        address.setState(argQueryResult.getState());
        address.setPostalCode(argQueryResult.getPostalCode());
        address.setCountry(argQueryResult.getCountry());
        address.setCounty(argQueryResult.getCounty());
        address.setNeighborhood(argQueryResult.getNeighborhood());

        return address;
    }

    /**
     * Creates a temporary address based on information from a shipping form.
     *
     * @param argShippingFormModel The shipping form
     * @return an Address
     */
    public static IAddress makeAddress(ShippingFormModel argShippingFormModel) {
        // Only city and state are taken from the shipping form, and every other field stays null,
        // so the result carries locality only.
        TemporaryAddress address = new TemporaryAddress();
        address.setCity(argShippingFormModel.getCity());
        address.setState(argShippingFormModel.getState());

        return address;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress1() {
        return address1_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress2() {
        return address2_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress3() {
        return _address3;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress4() {
        return _address4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddressType() {
        return addressType_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApartment() {
        return _apartment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCity() {
        return city_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCountry() {
        return country_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCounty() {
        return county_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNeighborhood() {
        return neighborhood_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPostalCode() {
        return postalCode_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getPrimary() {
        return primaryAddress_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getState() {
        return state_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddress1(String argAddress1) {
        address1_ = argAddress1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddress2(String argAddress2) {
        address2_ = argAddress2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddress3(String argAddress3) {
        _address3 = argAddress3;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddress4(String argAddress4) {
        _address4 = argAddress4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAddressType(String argAddressType) {
        addressType_ = argAddressType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setApartment(String argApartment) {
        _apartment = argApartment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCity(String argCity) {
        city_ = argCity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCountry(String argCountry) {
        country_ = argCountry;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCounty(String argCounty) {
        county_ = argCounty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNeighborhood(String argNeighborhood) {
        neighborhood_ = argNeighborhood;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPostalCode(String argPostalCode) {
        postalCode_ = argPostalCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPrimary(boolean argPrimaryFlag) {
        primaryAddress_ = argPrimaryFlag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setState(String argState) {
        state_ = argState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Returns the address type alone. This is null for any address built by the makeAddress
        // factories, since none of them set a type.
        return addressType_;
    }

}
