package dtv.pos.customer.email;

import dtv.hardware.posprinting.ReceiptInfo;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>
 * <li>An implementation of {@link AbstractFormOp} to prompt for an email address
 * for an email receipt.
 * </dd>
 *
 */
public class EmailAddressPromptOp extends AbstractFormOp<EmailAddressFormModel> {

    /** Data Action constant for the action of emailing the receipt and printing it. */
    public static final IXstDataActionKey EMAIL_AND_PRINT = XstDataActionKey.valueOf("EMAIL_AND_PRINT");

    /** Data Action constant for the action of cancelling the email address dialog. */
    public static final IXstDataActionKey EMAIL_CANCEL = XstDataActionKey.valueOf("EMAIL_CANCEL");
    /** Use this action key to indicate that the default receipt option should be processed. */
    public static final IXstDataActionKey CONTINUE_ACTION = XstDataActionKey.valueOf("CONTINUE");

    private IXstActionKey _originalKey = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected EmailAddressFormModel createModel() {
        // Expects a retail sale transaction in scope. A missing customer or missing customer
        // address prefills the form with an empty string rather than null.
        IRetailTransaction trans = (IRetailTransaction)_transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        IParty party = trans.getCustomerParty();
        String emailAddress = "";
        if (party != null && party.getEmailAddress() != null) {
            emailAddress = party.getEmailAddress();
        }
        return new EmailAddressFormModel(emailAddress);
    }

    @Override
    protected String getFormKey() {
        return "CUSTOMER_EMAIL";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        return super.handleBeforeDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IPosTransaction posTrans = _transactionScope.getTransaction();
        EmailAddressFormModel model = getModel();
        // Pending form edits are committed before the address is read.
        model.commitChanges();

        String emailAddress = model.getEmailAddress();

        // The entered address is recorded in three places: the receipt info email flag, the scoped
        // value the mail worker reads as its recipient, and a transaction property.
        ReceiptInfo receiptInfo = (ReceiptInfo)getScopedValue(ValueKeys.RECEIPT_INFO);
        receiptInfo.setEmailReceipt(true);

        setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS, emailAddress);

        EmailRcptHelper.setReceiptEmailAddress(posTrans, emailAddress);

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState() {
        IRetailTransaction trans = (IRetailTransaction)_transactionScope
            .getTransaction(TransactionType.RETAIL_SALE);
        IParty party = trans.getCustomerParty();

        // A customer who opted in to email receipts skips the form. Their stored address is used
        // as is when one is present; otherwise the form is shown.
        if (party != null && party.getEmailRcpts()
                && party.getEmailAddress() != null && !party.getEmailAddress().isEmpty()) {
            setScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS,
                           party.getEmailAddress());

            ReceiptInfo receiptInfo = (ReceiptInfo)getScopedValue(ValueKeys.RECEIPT_INFO);
            receiptInfo.setEmailReceipt(true);

            EmailRcptHelper.setReceiptEmailAddress(trans,
                                                   party.getEmailAddress());

            return HELPER.completeResponse();
        }

        return super.handleInitialState();
    }

}
