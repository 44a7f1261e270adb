package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IWorkCodes;

/**
 * Model of {@link IWorkCodes}.
 */
public class WorkCodesModel extends AbstractDataModelImpl implements IWorkCodes {

    private static final long serialVersionUID = 1L;
    public String getCode() { return getString("CODE"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public int getMinimumClockInDuration() { return getIntValue("MINIMUM_CLOCK_IN_DURATION"); }
    public int getMinimumClockOutDuration() { return getIntValue("MINIMUM_CLOCK_OUT_DURATION"); }
    public String getPayrollCategoryString() { return getString("PAYROLL_CATEGORY_STRING"); }
    public String getPrivilege() { return getString("PRIVILEGE"); }
    public boolean getSelling() { return getBooleanValue("SELLING"); }
    public String getWorkCode() { return getString("WORK_CODE"); }
}
