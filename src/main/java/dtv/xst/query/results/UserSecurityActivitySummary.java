package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * The last user signed on at a register.
 */
public class UserSecurityActivitySummary extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _workstationId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;
    private String _activityTypeCode;
    private Date _activityDate;

    /** @return the workstation id */
    public long getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        _workstationId = argWorkstationId;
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

    /** @return the activity type code */
    public String getActivityTypeCode() {
        return _activityTypeCode;
    }

    /** @param argActivityTypeCode the activity type code */
    public void setActivityTypeCode(String argActivityTypeCode) {
        _activityTypeCode = argActivityTypeCode;
    }

    /** @return the activity date */
    public Date getActivityDate() {
        return _activityDate;
    }

    /** @param argActivityDate the activity date */
    public void setActivityDate(Date argActivityDate) {
        _activityDate = argActivityDate;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
