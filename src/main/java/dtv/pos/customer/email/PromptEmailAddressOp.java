/*
 * Collects the email address a receipt is sent to, either silently from the sale's customer or by
 * prompting the operator. Both paths end in the same three writes: the address goes into the
 * RECEIPT_EMAIL_ADDRESS scoped value, the scoped ReceiptInfo is flagged for email, and
 * EmailRcptHelper records the address as a transaction property. The initial state decides which
 * path runs. When the prompt is shown, it is pre-filled from the customer record, and the entered
 * text is handled in handlePromptEvent.
 */
package dtv.pos.customer.email;

import dtv.hardware.posprinting.ReceiptInfo;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.IBarcodeScanHintDiviner;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This class is responsible for prompting for an email address to which the receipt is sent.
 */
public class PromptEmailAddressOp extends AbstractPromptOp {

    /**
     * Tells the prompt whether a barcode scan is expected; it is used only when building the
     * pre-filled prompt.
     */
    @Inject private IBarcodeScanHintDiviner _barcodeScanHintDiviner;

    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_EMAIL";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
                                         IFormattable[] argPromptArgs) {
        IRetailTransaction trans = (IRetailTransaction)_transactionScope
            .getTransaction(TransactionType.RETAIL_SALE);
        IParty party = trans.getCustomerParty();

        // Pre-fills whenever the customer has any stored address, even without the email-receipt
        // opt-in; with no customer or an empty address the base prompt is used unchanged.
        if (party != null && !StringUtils.isEmpty(party.getEmailAddress())) {
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setDefaultValue(party.getEmailAddress());
            return HELPER.getPromptResponse(argPromptKey, overrides,
                                            _barcodeScanHintDiviner.isExpectingBarcodeScan(this),
                                            argPromptArgs);
        }

        return super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction)_transactionScope
            .getTransaction(TransactionType.RETAIL_SALE);
        IParty party = trans.getCustomerParty();

        /*
         * If the customer has opted in to email receipts and has an email address on file, use
         * that address without prompting.
         */
        if (party != null && party.getEmailRcpts() && !StringUtils.isEmpty(party.getEmailAddress())) {
            // The stored address is used only when it is non-empty.
            setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS,
                           party.getEmailAddress());

            // These writes match those in handlePromptEvent, so later steps read the same scoped
            // values whether or not the prompt was shown.
            ReceiptInfo receiptInfo = (ReceiptInfo)getScopedValue(ValueKeys.RECEIPT_INFO);
            receiptInfo.setEmailReceipt(true);

            EmailRcptHelper.setReceiptEmailAddress(trans,
                                                   party.getEmailAddress());

            return HELPER.completeResponse();
        }

        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IPosTransaction posTrans = _transactionScope.getTransaction();
        // The entered text is used as given, with no trimming or empty check in this method.
        String emailAddress = argEvent.getStringData();

        ReceiptInfo receiptInfo = (ReceiptInfo)getScopedValue(ValueKeys.RECEIPT_INFO);
        receiptInfo.setEmailReceipt(true);

        setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS, emailAddress);

        EmailRcptHelper.setReceiptEmailAddress(posTrans, emailAddress);

        // After the address is stored, completion is left to the base class.
        return super.handlePromptEvent(argEvent);
    }

}
