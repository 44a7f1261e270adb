/*
 * Passes when the source is a retail transaction whose status code equals the cancel status name,
 * ignoring case. Other sources fail.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Condition which passes if the transaction is canceled.
 *
 *
 */
public class TransactionCanceledCondition extends AbstractInvertableCondition {


    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            // The constant's name is the receiver, so a null status code gives false instead of an
            // exception.
            if (TransactionStatus.CANCEL.getName().equalsIgnoreCase(trans.getTransactionStatusCode())) {
                return true;
            }
        }
        return false;
    }
}
