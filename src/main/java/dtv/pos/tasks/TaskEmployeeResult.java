package dtv.pos.tasks;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.util.ICodeInterface;
import dtv.util.IName;
import dtv.xst.dao.hrs.EmployeeId;

/**
 * An employee that tasks may be assigned to (query TASK_EMPLOYEES): id and name. As a code (a choice of the
 * task form) its code is the employee id and its description the name.
 */
public class TaskEmployeeResult extends AbstractQueryResult implements IName, ICodeInterface {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _partyId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;

    /** @return the organization */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the employee's party */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the employee's party */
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

    @Override
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    @Override
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    @Override
    public String getMiddleName() {
        return null;
    }

    @Override
    public String getSalutation() {
        return null;
    }

    @Override
    public String getSuffix() {
        return null;
    }

    @Override
    public String getCountry() {
        return null;
    }

    @Override
    public String getCode() {
        return _employeeId;
    }

    @Override
    public String getDescription() {
        String name = ((_firstName == null) ? "" : _firstName + " ") + ((_lastName == null) ? "" : _lastName);
        return name.trim().isEmpty() ? _employeeId : name.trim();
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        String other = (argOther == null) ? null : argOther.getCode();
        return String.valueOf(_employeeId).compareTo(String.valueOf(other));
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(_organizationId);
        id.setEmployeeId(_employeeId);
        return id;
    }
}
