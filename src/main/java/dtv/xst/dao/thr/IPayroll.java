package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The hours an employee worked in one payroll category on one day.
 */
public interface IPayroll
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail loc id. */
    long getRetailLocId();

    /** Sets the retail loc id. */
    void setRetailLocId(long argRetailLocId);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the payroll category. */
    String getPayrollCategory();

    /** Sets the payroll category. */
    void setPayrollCategory(String argPayrollCategory);

    /** Returns the pay code. */
    String getPayCode();

    /** Sets the pay code. */
    void setPayCode(String argPayCode);

    /** Returns the hours count. */
    BigDecimal getHoursCount();

    /** Sets the hours count. */
    void setHoursCount(BigDecimal argHoursCount);

    /** Returns the payroll status. */
    String getPayrollStatus();

    /** Sets the payroll status. */
    void setPayrollStatus(String argPayrollStatus);

    /** Returns the posted. */
    boolean getPosted();

    /** Sets the posted. */
    void setPosted(boolean argPosted);

    /** Returns the posted date. */
    Date getPostedDate();

    /** Sets the posted date. */
    void setPostedDate(Date argPostedDate);

    /** Returns the reviewed date. */
    Date getReviewedDate();

    /** Sets the reviewed date. */
    void setReviewedDate(Date argReviewedDate);
}
