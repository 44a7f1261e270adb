package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;

/**
 * An associate who may get commission for a sale.
 */
public class CommAssocSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _partyId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;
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
        PartyId id = new PartyId();
        id.setOrganizationId(_organizationId);
        id.setPartyId(_partyId);
        return id;
    }

    /** @return the employee this row stands for, read by its employee id (null if gone) */
    public IEmployee getPopulatedObject() {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(_organizationId);
        id.setEmployeeId(_employeeId);
        return DataFactory.getObjectByIdNoThrow(id);
    }
}
