/*
 * Holds one shift definition as named column values: name, description, start and end times, break
 * duration and work code. Each getter and setter reads or writes a single upper-case column
 * through the base class.
 */
package dtv.xst.dao.sch.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.sch.IShift;
import java.util.Date;

/**
 * Model of {@link IShift}.
 */
public class ShiftModel extends AbstractDataModelImpl implements IShift {

    private static final long serialVersionUID = 1L;
    public long getBreakDuration() { return getLongValue("BREAK_DURATION"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public String getName() { return getString("NAME"); }
    /**
     * SHIFT_ID is only read here; this class has no setter for it.
     */
    public long getShiftId() { return getLongValue("SHIFT_ID"); }
    public Date getStartTime() { return getDate("START_TIME"); }
    /**
     * The work code is returned as the stored string, with no lookup of a work codes row.
     */
    public String getWorkCode() { return getString("WORK_CODE"); }
    public void setBreakDuration(long argBreakDuration) { setValue("BREAK_DURATION", argBreakDuration, null); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    public void setName(String argName) { setValue("NAME", argName, null); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public void setWorkCode(String argWorkCode) { setValue("WORK_CODE", argWorkCode, null); }
}
