package dtv.pos.workorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Prompts the operator to confirm the cancellation. Transaction data pertaining to the 
 * newly created work order account will be discarded. Dispatches the "Back to Sale" chain 
 * if the operator selects YES.
 */
public class PromptCancelAccountSetupOp extends AbstractPromptOp {

    @Inject
    private Provider<AccountManager> _amProvider;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_WO_SETUP_CONFIRMATION";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Keys are compared by reference. Any answer other than YES completes without touching the
        // account manager.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            AccountManager am = _amProvider.get();

            // The new work order account is cleared before the sale chain starts, so the setup
            // data is discarded.
            am.clear(CustomerAccountType.WORK_ORDER);

            return HELPER.getStartChainResponse(OpChainKey.valueOf("BACKTO_SALE_ITEM"));
        }
        return HELPER.completeResponse();
    }
}
