package dtv.pos.tender.check;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * True if return totals is negative, there is a verified return, and receipt count is not a gift
 * receipt
 */
public class RefundToOrigCreditCardCondition extends AbstractRunCondition {
    @Inject
    protected TransactionScope _transactionScope;
    @Inject
    private ReturnManager _returnManager;

    /**
     * All four checks must pass. A zero amount due counts as not negative and fails the first one.
     */
    protected boolean shouldRunImpl() {
        IRetailTransaction _transaction =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (!NumberUtils.isNegative(_transaction.getAmountDue())) {
            return false;
            //There must be an item verified
        } else if (!ItemLocator.getLocator().checkForAllVerifiedReturn(_transaction)) {
            return false;
            //Exclude gift receipt
        } else if (_returnManager.getReturnWithGiftReceipt() != null
                   && _returnManager.getReturnWithGiftReceipt()) {
            return false;
            //Customer skipped the original credit card selection step
        } else if (Boolean.TRUE.equals(_transactionScope.getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_SELECTION_SKIPPED))) {
            return false;
        }

        return true;
    }
}
