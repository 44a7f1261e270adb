package dtv.pos.customer.loyalty;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Takes back from its loyalty card the points that the post-voided transaction (the selected
 * transaction) earned; a voided return gives back the points it took.
 */
public class VoidLoyaltyPointsFromPostVoidTransactionOp extends Operation {

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction transaction = getTransaction();
        _loyaltyHelper.updateLoyaltyAccountBalance(transaction.getLoyaltyCardObject(), transaction);
        return HELPER.completeResponse();
    }

    /** Applicable when the selected transaction is a retail transaction of a loyalty card. */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction transaction = getTransaction();
        return transaction != null && transaction.getLoyaltyCardObject() != null;
    }

    private IRetailTransaction getTransaction() {
        Object selected = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        return (selected instanceof IRetailTransaction) ? (IRetailTransaction) selected : null;
    }
}
