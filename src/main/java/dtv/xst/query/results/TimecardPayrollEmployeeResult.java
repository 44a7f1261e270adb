package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.crm.PartyId;

/**
 * An employee of a payroll or schedule list.
 */
public class TimecardPayrollEmployeeResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _partyId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;
    private String _payStatus;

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

    /** @return the pay status */
    public String getPayStatus() {
        return _payStatus;
    }

    /** @param argPayStatus the pay status */
    public void setPayStatus(String argPayStatus) {
        _payStatus = argPayStatus;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        PartyId id = new PartyId();
        id.setOrganizationId(_organizationId);
        id.setPartyId(_partyId);
        return id;
    }

    /** @return the employee's party, read by its id (null if gone) */
    public dtv.xst.dao.crm.IParty getPopulatedObjectParty() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
