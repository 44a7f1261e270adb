package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

/**
 * Data model work codes.
 */
public interface IWorkCodes
        extends IDataModel {

    /** @return the code */
    String getCode();

    /** @return the description */
    String getDescription();

    /** @return the minimum clock in duration */
    int getMinimumClockInDuration();

    /** @return the minimum clock out duration */
    int getMinimumClockOutDuration();

    /** @return the payroll category string */
    String getPayrollCategoryString();

    /** @return the privilege */
    String getPrivilege();

    /** @return the selling */
    boolean getSelling();

    /** @return the work code */
    String getWorkCode();
}
