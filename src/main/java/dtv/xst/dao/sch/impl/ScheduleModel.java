package dtv.xst.dao.sch.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IWorkCodes;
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
    public String getWorkCode() { return getString("WORK_CODE"); }
    public void setBreakDuration(long argBreakDuration) { setValue("BREAK_DURATION", argBreakDuration, null); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    public void setScheduleDuration(long argScheduleDuration) { setValue("SCHEDULE_DURATION", argScheduleDuration, null); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public void setWorkCode(String argWorkCode) { setValue("WORK_CODE", argWorkCode, null); }
    public void setWorkCode(IWorkCodes argWorkCode) { setValue("WORK_CODE", argWorkCode, null); }
}
