/*
 * Lists special order accounts with received items for the customer on the current retail sale. It
 * runs only when a retail sale transaction with a customer party exists, and the lookup depends on
 * that check. The lookup uses the party ID, the customer ID and the store's retail location.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Operation that displays a list of special orders that may be picked up for this customer
 */
public class ReceivedSpecOrderSearchOp extends AbstractListPromptOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "RECEIVED_SP_ORDER_ACCOUNT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Both the transaction and its customer party must be present.
        IRetailTransaction tran = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (tran != null && tran.getCustomerParty() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null means no separate empty-list prompt key is supplied.
     */
    @Override
    protected String getEmptyListPromptKey() {
        // there may be no accounts and that is ok
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // No null checks here, because `isOperationApplicable` has already required the
        // transaction and the customer.
        IRetailTransaction tran = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty cust = tran.getCustomerParty();
        String currentCustId = cust.getCustomerId();
        Long currentPartyId = cust.getPartyId();
        
        // The results are limited to the current store's retail location.
        return _specOrderHelper.getAccountsForCustomerReceivedItems(currentPartyId, currentCustId, _stationState.getRetailLocationId()).toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
