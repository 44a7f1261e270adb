/*
 * Spreads a payment amount held in scope across the selected invoices in list order, then records
 * the result as a string of invoice data elements for the transaction. The paid amount and the
 * invoice list both come from scope, and each invoice's balance and last paid amount are changed
 * in place. Any remainder left after the list goes to the last open invoice returned by the house
 * account helper, which is appended to the list if it is not already there. When an invoice ends
 * part paid or some get nothing, the op keeps them in its fields, switches to a post-prompt state
 * and shows a balance prompt built from them. The next call in that state simply completes.
 */
package dtv.pos.houseaccount.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Distributes a tendered invoice payment amount to any invoices displayed in the outstanding
 * invoice screen.
 */
public class ProcessAccountReceivablePaymentAmtOp extends Operation {

    /**
     * Last invoice in the pass that took the rest of the payment and still has a nonzero balance;
     * getPromptArgs reads it for the partial message.
     */
    private IChargeAccountInvoice _partialPaidInvoice = null;
    /**
     * Invoices reached after the payment ran out, created on first need; null means none, and
     * handleOpExec tests that to decide whether to prompt.
     */
    private List<IChargeAccountInvoice> _unpaidInvoices = null;
    /**
     * Set before the balance prompt is returned, so on the next call the state is not null and
     * handleOpExec goes straight to completion.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject private HouseAccountHelper _houseAccountHelper;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        // Only the first pass distributes the payment; any later pass, such as the reply to the
        // balance prompt, skips to completion.
        if (state == null) {
            // Amount still to spread; it shrinks as each invoice is paid, and null or zero sends
            // every invoice to the unpaid list.
            BigDecimal paidAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            // Fetched before the loop so its invoice number can be matched against each selected
            // invoice.
            IChargeAccountInvoice recentInvoice = getRecentDatedInvoice();
            List<IChargeAccountInvoice> invoices =
                    (List<IChargeAccountInvoice>) getScopedValue(ValueKeys.SELECTED_HOUSE_ACCOUNT_INVOICES);
            // Stays -1 when the most recent open invoice is not among the selected ones.
            int recentInvoiceIndex = -1;

            // Distribute paid amount over the invoice list
            if (invoices != null) {
                for (IChargeAccountInvoice invoice : invoices) {

                    // if we come across the recently added invoice, don't add it twice later
                    if (recentInvoice != null && invoice.getInvoiceNumber().equalsIgnoreCase(recentInvoice.getInvoiceNumber())) {
                        // Position of the matching invoice, used after the loop to add any
                        // remainder to it instead of appending it a second time.
                        recentInvoiceIndex = invoices.indexOf(invoice);
                    }

                    // Zero defaults stand for an invoice that receives nothing or is cleared to
                    // zero.
                    BigDecimal lastPaidInvAmount = NumberUtils.ZERO;
                    BigDecimal newInvBalance = NumberUtils.ZERO;

                    if (!NumberUtils.isZeroOrNull(paidAmount)) {
                        // Only a strictly larger amount clears the invoice and carries a
                        // remainder; an exact match falls to the else branch. Example: balances 50
                        // and 30 with 60 paid: the first is cleared and 10 carries on, the second
                        // takes 10 and keeps 20.
                        if (paidAmount.compareTo(invoice.getInvoiceBalance()) > 0) {
                            // paid completely
                            lastPaidInvAmount = invoice.getInvoiceBalance();
                            paidAmount = paidAmount.subtract(lastPaidInvAmount);
                            invoice.setInvoiceBalance(newInvBalance);
                            invoice.setLastPaidAmt(lastPaidInvAmount);
                        } else {
                            // paid partially
                            lastPaidInvAmount = paidAmount;
                            paidAmount = NumberUtils.ZERO;
                            newInvBalance = invoice.getInvoiceBalance().subtract(lastPaidInvAmount);
                            invoice.setInvoiceBalance(newInvBalance);
                            invoice.setLastPaidAmt(lastPaidInvAmount);

                            // Becomes the partial invoice only while something is still owed;
                            // paying 50 on a 50 balance leaves zero here, so no prompt for it.
                            if (!NumberUtils.isZeroOrNull(newInvBalance)) {
                                _partialPaidInvoice = invoice;
                            }

                        }
                    } else {
                        // no more to pay, but there are still unpaid invoices on the list, then
                        // ask user if they want to continue.
                        invoice.setLastPaidAmt(lastPaidInvAmount);

                        if (_unpaidInvoices == null) {
                            _unpaidInvoices = new ArrayList<IChargeAccountInvoice>();
                        }
                        // Keeps the same invoice from being listed twice; contains relies on the
                        // invoice's equals.
                        if (!_unpaidInvoices.contains(invoice)) {
                            _unpaidInvoices.add(invoice);
                        }
                    }
                }
                // if there is still payment left over,
                // then apply it to the most recent open invoice
                if (!NumberUtils.isZeroOrNull(paidAmount) && recentInvoice != null) {
                    // if the invoice was not in the list, add it
                    if (recentInvoiceIndex == -1) {
                        // The remainder applies to the most recent open invoice even though it was
                        // not selected: its last paid amount becomes the remainder and its balance
                        // drops by it. Example: balances 50 and 30 with 100 paid leaves 20 for
                        // this invoice.
                        recentInvoice.setLastPaidAmt(paidAmount);
                        recentInvoice.setInvoiceBalance(recentInvoice.getInvoiceBalance().subtract(paidAmount));
                        // Appended to the list read from scope so it is counted with the selected
                        // invoices.
                        invoices.add(recentInvoice);
                    }
                    // update amounts on invoice in the list
                    else {
                        // Uses the list element rather than the object the helper returned, and
                        // adds the remainder to what it already took in the loop.
                        recentInvoice = invoices.get(recentInvoiceIndex);
                        recentInvoice.setLastPaidAmt(recentInvoice.getLastPaidAmt().add(paidAmount));
                        recentInvoice.setInvoiceBalance(recentInvoice.getInvoiceBalance().subtract(paidAmount));
                    }
                }

                // Stored before any prompt, so the invoice data is set whether or not the clerk is
                // asked about balances.
                setScopedValue(ValueKeys.HOUSE_ACCOUNT_INVOICE_DATA, buildInvoiceData());

                // if there are partial paid or unpaid invoices, ask if paying first or not
                if (_partialPaidInvoice != null || _unpaidInvoices != null) {
                    // The state must be set before the prompt is returned so the reply re-enters
                    // with a non-null state.
                    setOpState(POST_PROMPT);
                    return HELPER.getPromptResponse("AR_PAYMENT_INVOICE_BALANCE", getPromptArgs(argEvent));
                }
            }
        }

        // Reached on later passes, when no invoices were selected, or when no selected invoice was
        // left part paid or unpaid.
        return HELPER.completeResponse();
    }

    /**
     * If outstanding invoices are not configured, then AR payments are not attached to any
     * particular invoice and this operation can be skipped.
     */
    @Override
    public boolean isOperationApplicable() {
        // Needs both outstanding-invoice display in system config and a current house account in
        // scope.
        return _sysConfig.getShowOutstandingInvoicesForPayment() &&
               getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT) != null;
    }

    /**
     * Reads the selected list from scope again and concatenates one ARPaymentInvoiceData element
     * per invoice that took a payment, with no enclosing element. An absent or empty list gives an
     * empty string. Dates use the medium date format and amounts the accounting format, both
     * rendered for the log output context.
     */
    protected String buildInvoiceData() {
        List<IChargeAccountInvoice> selectedInvoices =
                (List<IChargeAccountInvoice>) getScopedValue(ValueKeys.SELECTED_HOUSE_ACCOUNT_INVOICES);
        StringBuilder sb = new StringBuilder();

        if (selectedInvoices != null) {
            for (IChargeAccountInvoice invoice : selectedInvoices) {
                // check for 0 payment, this invoice was not paid
                if (!NumberUtils.isZeroOrNull(invoice.getLastPaidAmt())) {
                    Date date = invoice.getInvoiceDate();

                    IFormattable formattableDate =
                            _formattables.getSimpleFormattable(date, FormatterType.DATE_MEDIUM);
                    IFormattable formattableAmount =
                            _formattables.getSimpleFormattable(invoice.getLastPaidAmt(),
                                    FormatterType.ACCOUNTING);

                    sb.append("<dtv:ARPaymentInvoiceData>")
                            .append("<dtv:InvoiceNumber>")
                            .append(invoice.getInvoiceNumber())
                            .append("</dtv:InvoiceNumber>")
                            .append("<dtv:InvoiceDate>")
                            .append(formattableDate.toString(OutputContextType.LOG))
                            .append("</dtv:InvoiceDate>")
                            .append("<dtv:Amount>")
                            .append(formattableAmount.toString(OutputContextType.LOG))
                            .append("</dtv:Amount>")
                            .append("</dtv:ARPaymentInvoiceData>");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the prompt args for the invoice balance prompt.
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Both messages default to empty literals so the prompt always gets two arguments, partial
        // first and unpaid second.
        IFormattable partialMsg = _formattables.getLiteral("");
        IFormattable unpaidMsg = _formattables.getLiteral("");

        if (_partialPaidInvoice != null) {
            // Arguments for the partial message: amount paid, invoice number, remaining balance.
            IFormattable[] args = {
                    _formattables.getSimpleFormattable(_partialPaidInvoice.getLastPaidAmt(),
                            FormatterType.MONEY),
                    _formattables.getLiteral(_partialPaidInvoice.getInvoiceNumber()),
                    _formattables.getSimpleFormattable(_partialPaidInvoice.getInvoiceBalance(),
                            FormatterType.MONEY)};
            partialMsg =
                    _formattables.getParameterizedFormattable("_promptmsgARInvoiceBalancePartial",
                            args);
        }

        if (_unpaidInvoices != null && !_unpaidInvoices.isEmpty()) {
            String invoiceNumbers = "";

            for (IChargeAccountInvoice invoice : _unpaidInvoices) {
                // Each number goes on its own line after a "# " marker; invoices A1 and B2 give a
                // newline, "# A1", a newline, "# B2".
                invoiceNumbers += "\n# " + invoice.getInvoiceNumber();
            }
            unpaidMsg =
                    _formattables
                            .getParameterizedFormattable(
                                    "_promptmsgARInvoiceBalanceUnpaid",
                                    new IFormattable[] {_formattables.getLiteral(invoiceNumbers)});
        }
        return new IFormattable[] {partialMsg, unpaidMsg};

    }

    /**
     * Takes the last element of the helper's open invoices for the current house account as the
     * most recent; an empty result gives null, which turns off the remainder step.
     */
    protected IChargeAccountInvoice getRecentDatedInvoice() {
        IChargeAccountInvoice recentInvoice = null;
        List<IChargeAccountInvoice> openInvoices =
            _houseAccountHelper.searchOpenInvoices((ICustomerConsumerChargeAccount)getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT));
        if (!openInvoices.isEmpty()) {
            recentInvoice = openInvoices.get(openInvoices.size() - 1);
        }

        return recentInvoice;
    }

}
