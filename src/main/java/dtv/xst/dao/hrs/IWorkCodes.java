package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;
import dtv.util.ICodeInterface;

/**
 * A work code (what an employee clocks in for).
 */
public interface IWorkCodes
        extends IDataModel, ICodeInterface {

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
