package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;

/**
 * A payroll category (regular, overtime...) and its pay code.
 */
public interface IPayrollCategory
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the payroll category. */
    String getPayrollCategory();

    /** Sets the payroll category. */
    void setPayrollCategory(String argPayrollCategory);

    /** Returns the pay code. */
    String getPayCode();

    /** Sets the pay code. */
    void setPayCode(String argPayCode);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the working category. */
    boolean getWorkingCategory();

    /** Sets the working category. */
    void setWorkingCategory(boolean argWorkingCategory);
}
