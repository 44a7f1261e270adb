/*
 * Links an employee to a retail location for a span between a begin date and an end date, with a
 * flag for temporary assignments. Only the dates and the flag have setters here, while the
 * employee id and the location id can only be read through this class.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IEmployeeStore;
import java.util.Date;

/**
 * Model of {@link IEmployeeStore}.
 */
public class EmployeeStoreModel extends AbstractDataModelImpl implements IEmployeeStore {

    private static final long serialVersionUID = 1L;
    public Date getBeginDate() { return getDate("BEGIN_DATE"); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public Date getEndDate() { return getDate("END_DATE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public boolean getTemporaryAssignment() { return getBooleanValue("TEMPORARY_ASSIGNMENT"); }
    public void setBeginDate(Date argBeginDate) { setValue("BEGIN_DATE", argBeginDate, null); }
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    public void setTemporaryAssignment(boolean argTemporaryAssignment) { setValue("TEMPORARY_ASSIGNMENT", argTemporaryAssignment, null); }
}
