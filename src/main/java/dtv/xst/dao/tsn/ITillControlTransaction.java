package dtv.xst.dao.tsn;

import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * A transaction that changes tills (float changes, till reconciliation...).
 */
public interface ITillControlTransaction
        extends IPosTransaction {

    /** Returns the type code. */
    String getTypeCode();

    /** Sets the type code. */
    void setTypeCode(String argTypeCode);

    /** Returns the reason code object. */
    IReasonCode getReasonCodeObject();

    /** Sets the reason code object. */
    void setReasonCodeObject(IReasonCode argReasonCodeObject);

    /** Returns the employee id. */
    String getEmployeeId();

    /** Sets the employee id. */
    void setEmployeeId(String argEmployeeId);

    /** Returns the till control transaction details. */
    List<ITillControlTransactionDetail> getTillControlTransactionDetails();

    /** Sets the till control transaction details. */
    void setTillControlTransactionDetails(List<ITillControlTransactionDetail> argTillControlTransactionDetails);

    /** Adds to the till control transaction detail. */
    void addTillControlTransactionDetail(ITillControlTransactionDetail argTillControlTransactionDetail);
}
