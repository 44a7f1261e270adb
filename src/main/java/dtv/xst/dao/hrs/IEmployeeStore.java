package dtv.xst.dao.hrs;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model employee store.
 */
public interface IEmployeeStore
        extends IDataModel {

    /** @return the begin date */
    Date getBeginDate();

    /** @return the employee id */
    String getEmployeeId();

    /** @return the end date */
    Date getEndDate();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the temporary assignment */
    boolean getTemporaryAssignment();

    /** @param argBeginDate the begin date */
    void setBeginDate(Date argBeginDate);

    /** @param argEndDate the end date */
    void setEndDate(Date argEndDate);

    /** @param argTemporaryAssignment the temporary assignment */
    void setTemporaryAssignment(boolean argTemporaryAssignment);
}
