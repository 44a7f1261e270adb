/*
 * Holds one time-off row of an employee, plus a list of attached property rows. Each getter and
 * setter reads or writes a single column through the base class by its upper-case name given as a
 * string, so a misspelt name is not caught by the compiler.
 */
package dtv.xst.dao.sch.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.dao.sch.IEmployeeTimeOffProperty;
import java.util.Date;

/**
 * Model of {@link IEmployeeTimeOff}.
 */
public class EmployeeTimeOffModel extends AbstractDataModelWithPropertyImpl<IEmployeeTimeOffProperty> implements IEmployeeTimeOff {

    private static final long serialVersionUID = 1L;
    /**
     * Adds the property row to the list named "Properties" instead of setting a column value.
     */
    public void addEmployeeTimeOffProperty(IEmployeeTimeOffProperty argEmployeeTimeOffProperty) { addToList("Properties", argEmployeeTimeOffProperty, null); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public Date getStartTime() { return getDate("START_TIME"); }
    public long getTimeOffSeq() { return getLongValue("TIME_OFF_SEQ"); }
    /**
     * Returns a primitive boolean, so callers get no null case for VOID.
     */
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
}
