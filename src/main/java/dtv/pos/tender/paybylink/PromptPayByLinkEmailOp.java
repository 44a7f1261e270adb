package dtv.pos.tender.paybylink;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.email.EmailAddressFormModel;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

/** An operation to prompt the operator to enter an email address for the Pay by Link tender.**/
public class PromptPayByLinkEmailOp extends AbstractFormOp<EmailAddressFormModel> {

    /**
     * This check has a side effect. When the customer already has a stored email, the email is
     * copied onto the current tender line and the form is skipped.
     */
    @Override
    public boolean isOperationApplicable() {
        // A retail sale transaction must be in scope, because it is used without a null check.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            //If the Customer has a stored Email, don't prompt to enter the email address
            if(trans.getCustomerParty() != null && !StringUtils.isEmpty(trans.getCustomerParty().getEmailAddress())) {
                //Add the Customer's email to the tender
                ITenderLineItem payByLink = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
                payByLink.setStringProperty(PayByLinkUtils.PAY_BY_LINK_EMAIL, trans.getCustomerParty().getEmailAddress());
                return false;
            }
        return true;
    }

    @Override
    protected EmailAddressFormModel createModel() {
        return new EmailAddressFormModel();
    }

    @Override
    protected String getFormKey() {
        return "PAYBYLINK_CUSTOMER_EMAIL";
    }

    @Override
    protected IOpResponse handleFormResponse(final IXstEvent argEvent) {
        //Get email address from the form
        EmailAddressFormModel model = (EmailAddressFormModel) getModel();
        //If saving the value, get the Transaction Customer's Party
        if(model.getSaveEmailAddress()) {
            // The email is written to the customer only when the operator chose to save it and a
            // customer is attached.
            IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            //If the Customer Party isn't null, set the entered email address
            if(trans.getCustomerParty() != null) {
                trans.getCustomerParty().setEmailAddress(model.getEmailAddress());
            }
        }
        //Add the entered email to the tender
        ITenderLineItem payByLink = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The tender line always gets the entered address, whether or not it was saved to the
        // customer.
        payByLink.setStringProperty(PayByLinkUtils.PAY_BY_LINK_EMAIL, model.getEmailAddress());

        // Completion is left to the base form handling after the properties are set.
        return super.handleFormResponse(argEvent);
    }
}
