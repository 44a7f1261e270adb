package dtv.pos.register.specorder;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Displays confirmation asking whether to remove the current customer who has an active special order
 * on the current transaction.
 * 
 */
public class PromptRemoveCustWithSpecOrderOp extends PromptYesNoOp {
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Key of the confirmation prompt. It is only shown when a special order account is current;
     * see isOperationApplicable.
     */
    public String getDefaultPromptKey() {
        return "SP_ORDER_CONFIRM_REMOVE_CUST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Nothing to do here, just a confirmation.  
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Only applicable when there is a current special order account.
        return (_accountHelper.getCurrentAccount(CustomerAccountType.SPECIAL_ORDER) != null);
    }
}
