package dtv.pos.customer.loyalty;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This operation is used to update the balance on the loyalty account of the
 * current loyalty card for the current transaction.
 *
 */
public class UpdateLoyaltyPointsBalanceOp extends Operation {

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        // Takes the scope's current transaction of any type, not only a retail sale.
        IPosTransaction transaction = _transactionScope.getTransaction();
        _loyaltyHelper.updateLoyaltyAccountBalance(loyaltyCard, transaction);

        return HELPER.completeResponse();
    }

    /**
     * Applicable only when there is a current loyalty card.
     *
     * @return true if a current loyalty card is set
     */
    @Override
    public boolean isOperationApplicable() {
        // Guards handleOpExec, which passes the current card to the helper as is.
        return _loyaltyMgr.getCurrentCard() != null;
    }

}
