package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Condition which passes if the transaction is suspended.
 *
 *
 */
public class TransactionSuspendedCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argSource;
            // The transaction status code may be null, since it is the argument of the
            // comparison.
            if (TransactionStatus.SUSPEND.getName().equalsIgnoreCase(trans.getTransactionStatusCode())) {
                return true;
            }
        }
        return false;
    }
}
