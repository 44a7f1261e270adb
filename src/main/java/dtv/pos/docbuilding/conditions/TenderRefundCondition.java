package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A condition which passes if tender refund should be printed for the current
 * transaction.
 *
 * It checks if the transaction has negative subtotal.
 *
 */
public class TenderRefundCondition extends AbstractInvertableCondition {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is ignored; the current retail sale is taken from the transaction scope.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // Only a strictly negative subtotal passes. A zero subtotal or no current transaction
        // fails.
        if (trans != null && trans.getSubtotal().compareTo(BigDecimal.ZERO) < 0) {
            return true;
        }
        return false;
    }
}
