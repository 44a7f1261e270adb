package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

/**
 * An employee found by an employee search.
 */
public class EmployeeSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _partyId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;
    private String _middleName;
    private String _address1;
    private String _address2;
    private String _apartment;
    private String _city;
    private String _state;
    private String _postalCode;
    private String _country;
    private String _county;
    private String _neighborhood;
    private boolean _clockedIn;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the party id */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        _partyId = argPartyId;
    }

    /** @return the employee id */
    public String getEmployeeId() {
        return _employeeId;
    }

    /** @param argEmployeeId the employee id */
    public void setEmployeeId(String argEmployeeId) {
        _employeeId = argEmployeeId;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the middle name */
    public String getMiddleName() {
        return _middleName;
    }

    /** @param argMiddleName the middle name */
    public void setMiddleName(String argMiddleName) {
        _middleName = argMiddleName;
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

    /** @return the country */
    public String getCountry() {
        return _country;
    }

    /** @param argCountry the country */
    public void setCountry(String argCountry) {
        _country = argCountry;
    }

    /** @return the county */
    public String getCounty() {
        return _county;
    }

    /** @param argCounty the county */
    public void setCounty(String argCounty) {
        _county = argCounty;
    }

    /** @return the neighborhood */
    public String getNeighborhood() {
        return _neighborhood;
    }

    /** @param argNeighborhood the neighborhood */
    public void setNeighborhood(String argNeighborhood) {
        _neighborhood = argNeighborhood;
    }

    /** @return the clocked in */
    public boolean getClockedIn() {
        return _clockedIn;
    }

    /** @return the clocked in */
    public boolean isClockedIn() {
        return _clockedIn;
    }

    /** @param argClockedIn the clocked in */
    public void setClockedIn(boolean argClockedIn) {
        _clockedIn = argClockedIn;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(_organizationId);
        id.setEmployeeId(_employeeId);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IEmployee getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
