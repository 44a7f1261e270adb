/*
 * Prompts to copy an email address entered for a receipt onto the retail sale's customer record.
 * isOperationApplicable shows the prompt only when configuration allows saving updated addresses,
 * the sale has a customer, an address was entered, and that address differs from the one on file,
 * ignoring case. On a YES response, handlePromptResponse writes the entered address to the
 * customer and marks the transaction through EmailRcptHelper. Any other key completes the op
 * without changes.
 */
package dtv.pos.customer.email;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Prompt to update the Customer's email address if the
 * entered email address is different than the Customer's already on file
 */
public class UpdateCustomerEmailAddressOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "UPDATE_CUSTOMER_EMAIL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
        // Any key other than YES leaves the customer record and the transaction flag untouched.
        if (key == XstDataActionKey.YES) {
            IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            IParty customer = trans.getCustomerParty();
            // The address comes from the same scoped value that isOperationApplicable compared
            // against the customer's address.
            customer.setEmailAddress((String) getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS));
            // Records on the transaction that the customer's address was changed during this sale.
            EmailRcptHelper.setCustomerEmailUpdated(trans, true);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = trans.getCustomerParty();
        String enteredEmail = (String) getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS);
        if (ConfigurationMgr.getSaveUpdatedEmailAddressToCustomer() && customer != null && enteredEmail != null
                && !isSameAsCustomerEmail(customer, enteredEmail)) {
            return true;
        }
        return false;
    }

    protected boolean isSameAsCustomerEmail(IParty argParty, String argEnteredEmail) {
        return StringUtils.equivalentIgnoreCase(argParty.getEmailAddress(), argEnteredEmail);
    }
}
