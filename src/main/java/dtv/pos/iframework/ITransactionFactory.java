package dtv.pos.iframework;

import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

/**
 * Makes POS transactions.
 */
public interface ITransactionFactory {

    /**
     * Makes a transaction.
     * @param argType its type
     * @param argOperator its operator
     * @param argBusinessDate its business date, or null for the station's
     * @return the transaction
     */
    <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
            Date argBusinessDate);

    /**
     * Prepares a suspended transaction to go on in this station.
     * @param argTrans the transaction
     */
    void resumeTransaction(IPosTransaction argTrans);
}
