package dtv.pos.sendsale.item;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractValidationItemScanOp;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;

/**
 * Item scan prompt for send sale items. When the prompt is completed without data, the pre-tender
 * chain is started if the current account is missing or still has an item which is neither
 * cancelled nor voided.
 * 
 */
public class PromptSendSaleItemScanOp extends AbstractValidationItemScanOp {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public boolean canceling() {
        // Clearing the op state on cancel makes the prompt begin again from its initial state the
        // next time it runs.
        setOpState(null);
        return true;
    }

    public String getDefaultPromptKey() {
        return "SENDSALE_ITEM_SCAN";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof XstDataAction) {
            // Data means an item was scanned, so it goes on to the normal post-prompt handling in
            // the superclass.
            if (argEvent.getData() != null) {
                setOpState(POST_PROMPT);
            } else {
                ICustomerAccountType accountType =
                        (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
                ICustomerItemAccount account =
                        (ICustomerItemAccount) _accountHelper.getCurrentAccount(accountType);
                // With no current account there is nothing to check, so go straight to pre-tender.
                if (account == null) {
                    return HELPER.getStartChainResponse(getPreTenderOpChainKey());
                }
                // An empty detail list, or one where every detail is cancelled or voided, falls
                // through to the superclass instead of starting pre-tender.
                for (ICustomerItemAccountDetail d : account.getCustItemAccountDetails()) {
                    if (!CustomerItemAccountDetailStateType.CANCEL.matches(d.getStateCode())
                            && !CustomerItemAccountDetailStateType.VOID
                                    .matches(d.getStateCode())) {
                        // Found an active line, so move on to pre-tender
                        return HELPER.getStartChainResponse(getPreTenderOpChainKey());
                    }
                }
            }
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Get the OpChainKey for the pre-tender flow.
     * 
     * @return OpChainKey
     */
    protected OpChainKey getPreTenderOpChainKey() {
        return OpChainKey.valueOf("SEND_SALE_PRE_TENDER");
    }
}
