package dtv.pos.customer.consent;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

/**
 * An operation to present a prompt asking the associate to verify whether the customer consents to the terms and
 * conditions. It applies only when no customer signature has been captured for the consent.
 */
public class VerifyCustomerConsentOp extends AbstractPromptOp {

    @Inject
    private ConsentUtil _consentUtil;

    public String getDefaultPromptKey() {
        return "CUSTOMER_CONSENT_VERIFY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A NO answer takes the decline path in handleDataAction. This method only logs
        // acceptance.
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        _consentUtil.logAcceptConsent(customer);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        CustomerConsentDetails consentDetails = (CustomerConsentDetails) getScopedValue(
                ValueKeys.CURRENT_CUSTOMER_CONSENT_DETAILS);
        // Applies only when no signature was captured. The consent details are dereferenced here,
        // so they must already be on scope.
        return super.isOperationApplicable() && consentDetails.getCustomerSignature() == null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (XstDataActionKey.NO.equals(argEvent.getActionKey())) {
            IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            // Declining resets the customer's consent flags and clears the updated date.
            _consentUtil.handleDeclineConsent(customer);

            @SuppressWarnings("unchecked")
            List<IReceiptSource> receiptSources = (List<IReceiptSource>) _transactionScope
                    .getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
            // Remove the consent details so that they don't show up on the receipt since consent was declined
            if (receiptSources != null) {
                // Unlike UpdateConsentSelectionsWorker, this keeps the scope key even when the
                // list becomes empty.
                receiptSources.removeIf(r -> r instanceof CustomerConsentDetails);
            }
            return HELPER.silentErrorResponse();
        } else {
            return super.handleDataAction(argEvent);
        }
    }

}
