/*
 * Holds one scheduled work period of an employee as named column values. The work code is stored
 * as a plain string. getWorkCode looks up the matching work codes row through the data factory on
 * every call, while both setWorkCode overloads write only the string.
 */
package dtv.xst.dao.sch.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.hrs.WorkCodesId;
import dtv.xst.dao.sch.ISchedule;
import java.util.Date;

/**
 * Model of {@link ISchedule}.
 */
public class ScheduleModel extends AbstractDataModelImpl implements ISchedule {

    private static final long serialVersionUID = 1L;
    public long getBreakDuration() { return getLongValue("BREAK_DURATION"); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public long getScheduleDuration() { return getLongValue("SCHEDULE_DURATION"); }
    public Date getStartTime() { return getDate("START_TIME"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setBreakDuration(long argBreakDuration) { setValue("BREAK_DURATION", argBreakDuration, null); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    public void setScheduleDuration(long argScheduleDuration) { setValue("SCHEDULE_DURATION", argScheduleDuration, null); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }

    // column: WORK_CODE VARCHAR

    /** {@inheritDoc} The work codes row of the stored work code (same organization), or null. */
    public IWorkCodes getWorkCode() {
        // A null code means no work code is stored, so no lookup is made and null is returned.
        String code = getString("WORK_CODE");
        if (code == null) {
            return null;
        }
        // The key pairs this schedule's own organization with the code, so organization 1 with
        // code "REG" looks up only the "REG" row of organization 1.
        WorkCodesId id = new WorkCodesId();
        id.setOrganizationId(getLongValue("ORGANIZATION_ID"));
        id.setWorkCode(code);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /** {@inheritDoc} */
    public void setWorkCode(String argWorkCode) {
        setValue("WORK_CODE", argWorkCode, null);
    }

    /** {@inheritDoc} Stores the code of the work codes row. */
    public void setWorkCode(IWorkCodes argWorkCode) {
        // A null work codes object clears the stored code. Otherwise only its code string is kept,
        // so each later read goes back to the data factory.
        setWorkCode((argWorkCode == null) ? null : argWorkCode.getWorkCode());
    }
}
