/*
 * Asks for confirmation before rolling back tendering on the retail sale and starts the
 * ROLLBACK_TENDER_START chain on YES. Before anything is decided, it always clears leftover
 * tendering data. House account data is cleared unless a non-void account receivable sale line
 * remains, and the skipped original credit card selection flag is cleared too. If no tender line
 * is non-void, not change and not an account credit tender, the rollback starts at once without
 * asking.
 */
package dtv.pos.tender;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItemModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Confirms the transaction rollback. Subclasses may change the chain of operations that
 * are executed in transaction rollback.
 */
public class PromptRollbackTenderOp extends AbstractPromptOp {
    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private LayawayHelper _layawayHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ROLLBACK_TENDER_CHECK";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only YES starts the rollback; NO leaves the tenders as they are.
        if ((argEvent instanceof IXstAction) && (((IXstAction) argEvent).getActionKey() == XstDataActionKey.YES)) {
            return getRollbackResponse();
        }
        return HELPER.completeResponse();
    }

    /**
     * This is the single place the rollback chain is chosen, used both after YES and when there is
     * nothing to confirm.
     */
    protected IOpResponse getRollbackResponse() {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("ROLLBACK_TENDER_START"));
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Cleanup runs before the tender check, so it happens whether or not the prompt is shown
        // afterwards.
        cleanupTendering(); 
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        boolean hasTenders = false;
        if (trans != null) {
            for (ITenderLineItem tli : trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                    ITenderLineItem.class)) {
                // Voided lines, change lines and account credit tender lines do not count as
                // tenders that need confirming.
                if (!tli.getVoid() && !TenderStatus.CHANGE.getName().equals(tli.getTenderStatusCode())
                        && (!_accountHelper.isAccountCreditTenderLine(tli))) {
                    hasTenders = true;
                    break;
                }
            }
        }

        if (hasTenders) {
            return super.handleInitialState(argEvent);
        }
        
        return getRollbackResponse();
    }
    
    /**
     * Removes any residual data now that the transaction is going to be rolled back.
     */
    private void cleanupTendering() {
        boolean foundHouseAccountSaleLine = false;
        
        // Takes the current transaction from scope without a type, unlike the retail sale lookup
        // in handleInitialState.
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> saleLines = trans.getSaleLineItems();
        for (IRetailTransactionLineItem saleLine : saleLines) {
            if (saleLine instanceof IAccountReceivableSaleLineItemModel && !saleLine.getVoid()) {
                foundHouseAccountSaleLine = true;
                break;
            }
        }
        if (!foundHouseAccountSaleLine) {
            // House account data is cleared only when no live account receivable sale line still
            // needs it.
            _amProvider.get().clear(CustomerAccountType.HOUSE_ACCOUNT);
        }
        // Clears the flag that is set when the original credit card selection is answered NO.
        _transactionScope.clearValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_SELECTION_SKIPPED);                      
    }
}
