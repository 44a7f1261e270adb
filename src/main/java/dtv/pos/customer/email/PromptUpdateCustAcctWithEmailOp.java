/*
 * Asks the operator whether to copy the receipt email address onto the sale's customer record, and
 * writes it there on YES. It reads the RECEIPT_EMAIL_ADDRESS scoped value, so it needs to run
 * after a step that stores it.
 */
package dtv.pos.customer.email;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * This class is responsible for prompting for the pos operator whether to update the customer's
 * email address in their customer account.
 */
public class PromptUpdateCustAcctWithEmailOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "UPDATE_CUST_ACCOUNT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans = (IRetailTransaction)_transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        if (trans != null && trans.getCustomerParty() != null) {
            // do not prompt for email update if they are the same
            String existingEmailAddr = trans.getCustomerParty().getEmailAddress();
            // The prompt is skipped only when the stored address is non-empty and equal to the
            // receipt address. For example, a stored a@b with a receipt address of a@b gives
            // false, while an empty stored address always prompts.
            if (!StringUtils.isEmpty(existingEmailAddr) &&
                    existingEmailAddr.equals(getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS))) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {

        // Any key other than YES leaves the customer unchanged; both cases then go to the base
        // handler.
        if (argEvent.getActionKey() == XstDataActionKey.YES) {
            IRetailTransaction trans = (IRetailTransaction)_transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);

            trans.getCustomerParty().setEmailAddress(getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS));
        }

        return super.handleDataAction(argEvent);
    }

}
