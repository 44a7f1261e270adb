/*
 * Maps a payroll category onto named column values held by AbstractDataModelImpl. Each getter
 * reads one column by name and each setter writes it back through setValue, so the class keeps no
 * fields of its own beyond the serialization version.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.thr.IPayrollCategory;

/**
 * Model of {@link IPayrollCategory}.
 */
public class PayrollCategoryModel extends AbstractDataModelImpl implements IPayrollCategory {

    private static final long serialVersionUID = 1L;
    /**
     * ORGANIZATION_ID and PAYROLL_CATEGORY are the two values that PayrollCategoryId holds as its
     * key, in that order.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getPayrollCategory() { return getString("PAYROLL_CATEGORY"); }
    public void setPayrollCategory(String argPayrollCategory) { setValue("PAYROLL_CATEGORY", argPayrollCategory, null); }
    public String getPayCode() { return getString("PAY_CODE"); }
    public void setPayCode(String argPayCode) { setValue("PAY_CODE", argPayCode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * WORKING_CATEGORY is read as a primitive boolean through getBooleanValue.
     */
    public boolean getWorkingCategory() { return getBooleanValue("WORKING_CATEGORY"); }
    public void setWorkingCategory(boolean argWorkingCategory) { setValue("WORKING_CATEGORY", argWorkingCategory, null); }
}
