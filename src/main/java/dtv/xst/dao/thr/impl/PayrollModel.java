/*
 * Exposes one payroll row as named column values kept by AbstractDataModelImpl. Every getter reads
 * a column by name through a typed helper and every setter writes it through setValue, so the
 * model holds no state of its own.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.thr.IPayroll;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IPayroll}.
 */
public class PayrollModel extends AbstractDataModelImpl implements IPayroll {

    private static final long serialVersionUID = 1L;
    /**
     * ORGANIZATION_ID, RETAIL_LOC_ID, PARTY_ID, BUSINESS_DATE and PAYROLL_CATEGORY are the five
     * key values of PayrollId, in order. Unlike PayrollHeaderModel, this row is keyed by a
     * business date rather than a week ending date.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocId() { return getLongValue("RETAIL_LOC_ID"); }
    public void setRetailLocId(long argRetailLocId) { setValue("RETAIL_LOC_ID", argRetailLocId, null); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    /**
     * The category string and the organization id together form the same pair of values that
     * PayrollCategoryId uses as its key.
     */
    public String getPayrollCategory() { return getString("PAYROLL_CATEGORY"); }
    public void setPayrollCategory(String argPayrollCategory) { setValue("PAYROLL_CATEGORY", argPayrollCategory, null); }
    public String getPayCode() { return getString("PAY_CODE"); }
    public void setPayCode(String argPayCode) { setValue("PAY_CODE", argPayCode, null); }
    /**
     * Hours are held as a BigDecimal through getDecimal, so fractional hours such as 7.5 keep
     * their exact decimal value.
     */
    public BigDecimal getHoursCount() { return getDecimal("HOURS_COUNT"); }
    public void setHoursCount(BigDecimal argHoursCount) { setValue("HOURS_COUNT", argHoursCount, null); }
    public String getPayrollStatus() { return getString("PAYROLL_STATUS"); }
    public void setPayrollStatus(String argPayrollStatus) { setValue("PAYROLL_STATUS", argPayrollStatus, null); }
    /**
     * POSTED and POSTED_DATE are separate columns, and setting one here does not change the other.
     */
    public boolean getPosted() { return getBooleanValue("POSTED"); }
    public void setPosted(boolean argPosted) { setValue("POSTED", argPosted, null); }
    public Date getPostedDate() { return getDate("POSTED_DATE"); }
    public void setPostedDate(Date argPostedDate) { setValue("POSTED_DATE", argPostedDate, null); }
    public Date getReviewedDate() { return getDate("REVIEWED_DATE"); }
    public void setReviewedDate(Date argReviewedDate) { setValue("REVIEWED_DATE", argReviewedDate, null); }
}
