/*
 * Exposes a weekly payroll header as named column values stored by AbstractDataModelImpl, with
 * each accessor pair reading one column and writing it through setValue.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.thr.IPayrollHeader;
import java.util.Date;

/**
 * Model of {@link IPayrollHeader}.
 */
public class PayrollHeaderModel extends AbstractDataModelImpl implements IPayrollHeader {

    private static final long serialVersionUID = 1L;
    /**
     * The first four columns here (organization, retail location, party and week ending date)
     * match the four key values of PayrollHeaderId, in that order.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocId() { return getLongValue("RETAIL_LOC_ID"); }
    public void setRetailLocId(long argRetailLocId) { setValue("RETAIL_LOC_ID", argRetailLocId, null); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public Date getWeekEndingDate() { return getDate("WEEK_ENDING_DATE"); }
    public void setWeekEndingDate(Date argWeekEndingDate) { setValue("WEEK_ENDING_DATE", argWeekEndingDate, null); }
    /**
     * REVIEWED_DATE is the only column here outside that key.
     */
    public Date getReviewedDate() { return getDate("REVIEWED_DATE"); }
    public void setReviewedDate(Date argReviewedDate) { setValue("REVIEWED_DATE", argReviewedDate, null); }
}
