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
            // The transaction status code must be non-null, since it is the receiver of the
            // comparison.
            if (trans.getTransactionStatusCode().equalsIgnoreCase(TransactionStatus.SUSPEND.getName())) {
                return true;
            }
        }
        return false;
    }
}
