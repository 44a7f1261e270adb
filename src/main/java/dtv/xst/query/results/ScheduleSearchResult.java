package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * A scheduled shift of an employee.
 */
public class ScheduleSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _partyId;
    private String _employeeId;
    private String _firstName;
    private String _lastName;
    private Date _startTime;
    private Date _endTime;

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

    /** @return the start time */
    public Date getStartTime() {
        return _startTime;
    }

    /** @param argStartTime the start time */
    public void setStartTime(Date argStartTime) {
        _startTime = argStartTime;
    }

    /** @return the end time */
    public Date getEndTime() {
        return _endTime;
    }

    /** @param argEndTime the end time */
    public void setEndTime(Date argEndTime) {
        _endTime = argEndTime;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
