package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.sch.IShift;
import dtv.xst.dao.sch.ShiftId;
import java.util.Date;

/**
 * A shift found by a search.
 */
public class ShiftSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _shiftId;
    private String _name;
    private String _description;
    private Date _startTime;
    private Date _endTime;
    private Long _breakDuration;
    private String _workCode;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the shift id */
    public long getShiftId() {
        return _shiftId;
    }

    /** @param argShiftId the shift id */
    public void setShiftId(long argShiftId) {
        _shiftId = argShiftId;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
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

    /** @return the break duration */
    public Long getBreakDuration() {
        return _breakDuration;
    }

    /** @param argBreakDuration the break duration */
    public void setBreakDuration(Long argBreakDuration) {
        _breakDuration = argBreakDuration;
    }

    /** @return the work code */
    public String getWorkCode() {
        return _workCode;
    }

    /** @param argWorkCode the work code */
    public void setWorkCode(String argWorkCode) {
        _workCode = argWorkCode;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        ShiftId id = new ShiftId();
        id.setOrganizationId(_organizationId);
        id.setShiftId(_shiftId);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IShift getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
