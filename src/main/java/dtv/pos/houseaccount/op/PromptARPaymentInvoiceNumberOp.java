/*
 * Collects one or more invoice numbers for an AR payment when outstanding invoices are not shown
 * but invoice prompting is on. Each entry is appended as an ARPaymentInvoiceNumber element to the
 * house account invoice data in scope. A yes/no prompt then asks for more: yes clears the state
 * and returns incomplete so the number prompt runs again, and any other reply completes.
 */
package dtv.pos.houseaccount.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.StringUtils;

import javax.inject.Inject;

/**
 * Gets the invoice number from the clerk for the payment
 */
public class PromptARPaymentInvoiceNumberOp extends AbstractPromptOp {

    /**
     * Marks that the more-invoices question is open, so the next event is read as its answer
     * rather than as an invoice number.
     */
    protected final IOpState POST_MORE_INVOICE_PROMPT = new OpState("POST_MORE_INVOICE_PROMPT");

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_AR_INVOICE_NUMBER";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        // Only a data action with the YES key loops; any other event ends the op.
        if (state == POST_MORE_INVOICE_PROMPT) {
            if (argEvent instanceof IXstDataAction &&
                    ((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.YES) {
                setOpState(null); // back up to prompt for invoice number
                return HELPER.incompleteResponse();
            }
            return HELPER.completeResponse();
        } else {
            // With no state set, the base class runs the invoice number prompt.
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_INVOICE_NUMBER, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String invoiceNumber = (String) getScopedValue(ValueKeys.ENTERED_INVOICE_NUMBER);
        // Existing data is kept and the new element goes after it; entering A1 then B2 leaves an
        // A1 element followed by a B2 element.
        String invoiceData = StringUtils.nonNull(getScopedValue(ValueKeys.HOUSE_ACCOUNT_INVOICE_DATA));

        // Append to new invoice data element
        String newData = "<dtv:ARPaymentInvoiceNumber>" + invoiceNumber + "</dtv:ARPaymentInvoiceNumber>";
        setScopedValue(ValueKeys.HOUSE_ACCOUNT_INVOICE_DATA, invoiceData + newData);

        // Prompt to enter another
        setOpState(POST_MORE_INVOICE_PROMPT);
        // The more-invoices prompt takes no arguments.
        return HELPER.getPromptResponse("MORE_AR_PAYMENT_INVOICE",
                new IFormattable[0]);
    }

    /**
     * This is the reverse of the outstanding-invoice setting tested by
     * ProcessAccountReceivablePaymentAmtOp, so only one of the two ways of linking invoices runs.
     */
    @Override
    public boolean isOperationApplicable() {
        // don't need to prompt for invoice number when the advanced invoice popup
        // was used to associate invoices during payment tendering
        return !_sysConfig.getShowOutstandingInvoicesForPayment() &&
                _sysConfig.getPromptInvoicesAtPayment();
    }
}
