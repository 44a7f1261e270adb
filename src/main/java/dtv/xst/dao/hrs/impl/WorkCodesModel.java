/*
 * Exposes a work code's settings as read-only column values: minimum clock-in and clock-out
 * durations, payroll category, privilege and selling flag. It also makes work codes sortable as
 * code entries, first by sort order and then by code.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.ICodeInterface;
import dtv.xst.dao.hrs.IWorkCodes;

/**
 * Model of {@link IWorkCodes}.
 */
public class WorkCodesModel extends AbstractDataModelImpl implements IWorkCodes {

    private static final long serialVersionUID = 1L;
    public int getMinimumClockInDuration() { return getIntValue("MINIMUM_CLOCK_IN_DURATION"); }
    public int getMinimumClockOutDuration() { return getIntValue("MINIMUM_CLOCK_OUT_DURATION"); }
    public String getPayrollCategoryString() { return getString("PAYROLL_CATEGORY_STRING"); }
    public String getPrivilege() { return getString("PRIVILEGE"); }
    public boolean getSelling() { return getBooleanValue("SELLING"); }
    public String getWorkCode() { return getString("WORK_CODE"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }

    /** {@inheritDoc} The code of a work code is its work code. */
    public String getCode() { return getWorkCode(); }

    /** {@inheritDoc} By sort order, then by code. */
    public int compareTo(dtv.util.ICodeInterface argOther) {
        // Sort order decides first, so order 1 comes before order 2 whatever the codes are; only
        // equal orders fall back to comparing code text.
        int c = Integer.compare(getSortOrder(), argOther.getSortOrder());
        // String.valueOf turns a null code into the text "null", so a missing code on either side
        // compares as text instead of throwing.
        return (c != 0) ? c : String.valueOf(getCode()).compareTo(String.valueOf(argOther.getCode()));
    }
}
