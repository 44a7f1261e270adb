package dtv.pos.address;

import dtv.data2.access.DefaultQueryResult;
import dtv.util.IName;
import dtv.util.address.IAddress;

/**
 *
 * Query result for an address.
 *
 */
public class AddressQueryResult
    extends DefaultQueryResult
    implements IAddress, IName {

    /** Serialization constant. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     */
    public AddressQueryResult() {
        // The "fullName" and "address" keys map to this object, so a lookup by either key returns
        // the result itself, usable as IName or IAddress. Any walk over the map values that
        // descends into them will meet this object again.
        put("fullName", this);
        put("address", this);
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getAddress1()
     */
    @Override
    public String getAddress1() {
        // Each getter reads the key of the same name. A missing key or a null value gives null,
        // and any non-string value is returned through toString.
        Object val = get("address1");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getAddress2()
     */
    @Override
    public String getAddress2() {
        Object val = get("address2");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getAddress3()
     */
    @Override
    public String getAddress3() {
        Object val = get("address3");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getAddress4()
     */
    @Override
    public String getAddress4() {
        Object val = get("address4");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getApartment()
     */
    @Override
    public String getApartment() {
        Object val = get("apartment");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getCity()
     */
    @Override
    public String getCity() {
        Object val = get("city");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getCountry()
     */
    @Override
    public String getCountry() {
        Object val = get("country");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getCounty()
     */
    @Override
    public String getCounty() {
        Object val = get("county");
        return val != null ? val.toString() : null;
    }

    /**
     * Obtain the first name.
     *
     * @return String
     */
    public String getFirstName() {
        Object val = get("firstName");
        return val != null ? val.toString() : null;
    }

    /**
     * Obtain the last name.
     *
     * @return String
     */
    public String getLastName() {
        Object val = get("lastName");
        return val != null ? val.toString() : null;
    }

    /**
     * Obtain the middle name.
     *
     * @return String
     */
    public String getMiddleName() {
        Object val = get("middleName");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getNeighborhood()
     */
    @Override
    public String getNeighborhood() {
        Object val = get("neighborhood");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getPostalCode()
     */
    @Override
    public String getPostalCode() {
        Object val = get("postalCode");
        return val != null ? val.toString() : null;
    }

    /**
     * Obtain the salutation.
     *
     * @return String
     */
    public String getSalutation() {
        Object val = get("salutation");
        return val != null ? val.toString() : null;
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.util.address.IAddress#getState()
     */
    @Override
    public String getState() {
        Object val = get("state");
        return val != null ? val.toString() : null;
    }

    /**
     * Obtain the suffix.
     *
     * @return String
     */
    public String getSuffix() {
        Object val = get("suffix");
        return val != null ? val.toString() : null;
    }

    /**
     * Set the address line one.
     *
     * @param argAddress1
     */
    public void setAddress1(String argAddress1) {
        // Each setter stores under exactly the key its getter reads, for example setPostalCode
        // writes "postalCode". Renaming a key on one side only makes the getter return null. A
        // null argument is stored as given, and its getter then returns null.
        put("address1", argAddress1);
    }

    /**
     * Set the address line two.
     *
     * @param argAddress2
     */
    public void setAddress2(String argAddress2) {
        put("address2", argAddress2);
    }

    /**
     * Set the address line three.
     *
     * @param argAddress3
     */
    public void setAddress3(String argAddress3) {
        put("address3", argAddress3);
    }

    /**
     * Set the address line four.
     *
     * @param argAddress4
     */
    public void setAddress4(String argAddress4) {
        put("address4", argAddress4);
    }

    /**
     * Set the apartment.
     *
     * @param argApartment
     */
    public void setApartment(String argApartment) {
        put("apartment", argApartment);
    }

    /**
     * Set the city.
     *
     * @param argCity
     */
    public void setCity(String argCity) {
        put("city", argCity);
    }

    /**
     * Set the country.
     *
     * @param argCountry
     */
    public void setCountry(String argCountry) {
        put("country", argCountry);
    }

    /**
     * Set the county.
     *
     * @param argCounty
     */
    public void setCounty(String argCounty) {
        put("county", argCounty);
    }

    /**
     * Set the first name.
     *
     * @param argFirstName
     */
    public void setFirstName(String argFirstName) {
        put("firstName", argFirstName);
    }

    /**
     * Set the last name.
     *
     * @param argLastName
     */
    public void setLastName(String argLastName) {
        put("lastName", argLastName);
    }

    /**
     * Set the middle name.
     *
     * @param argMiddleName
     */
    public void setMiddleName(String argMiddleName) {
        put("middleName", argMiddleName);
    }

    /**
     * Set the neighborhood.
     *
     * @param argNeighborhood
     */
    public void setNeighborhood(String argNeighborhood) {
        put("neighborhood", argNeighborhood);
    }

    /**
     * Set the postal code.
     *
     * @param argPostalCode
     */
    public void setPostalCode(String argPostalCode) {
        put("postalCode", argPostalCode);
    }

    /**
     * Set the salutation.
     *
     * @param argSalutation
     */
    public void setSalutation(String argSalutation) {
        put("salutation", argSalutation);
    }

    /**
     * Set the state.
     *
     * @param argState
     */
    public void setState(String argState) {
        put("state", argState);
    }

    /**
     * Sets the suffix.
     *
     * @param argSuffix
     */
    public void setSuffix(String argSuffix) {
        put("suffix", argSuffix);
    }
}
