package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.sch.EmployeeTimeOffId;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import java.util.Date;

/**
 * A time off of an employee.
 */
public class TimeOffSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _employeeId;
    private long _timeOffSeq;
    private long _partyId;
    private String _firstName;
    private String _lastName;
    private Date _startTime;
    private Date _endTime;
    private String _typeCode;
    private String _reasonCode;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the employee id */
    public String getEmployeeId() {
        return _employeeId;
    }

    /** @param argEmployeeId the employee id */
    public void setEmployeeId(String argEmployeeId) {
        _employeeId = argEmployeeId;
    }

    /** @return the time off seq */
    public long getTimeOffSeq() {
        return _timeOffSeq;
    }

    /** @param argTimeOffSeq the time off seq */
    public void setTimeOffSeq(long argTimeOffSeq) {
        _timeOffSeq = argTimeOffSeq;
    }

    /** @return the party id */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        _partyId = argPartyId;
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

    /** @return the type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }

    /** @return the reason code */
    public String getReasonCode() {
        return _reasonCode;
    }

    /** @param argReasonCode the reason code */
    public void setReasonCode(String argReasonCode) {
        _reasonCode = argReasonCode;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        EmployeeTimeOffId id = new EmployeeTimeOffId();
        id.setOrganizationId(_organizationId);
        id.setEmployeeId(_employeeId);
        id.setTimeOffSeq(_timeOffSeq);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IEmployeeTimeOff getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
