/*
 * Asks for a statement date for an AR payment when outstanding invoices are not shown and
 * statement date prompting is on. It stores the date on the current sale line as the
 * ARPaymentStatementDate string property.
 */
package dtv.pos.houseaccount.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

/**
 * Gets the statement date from the clerk for the payment
 */
public class PromptARPaymentStatementDateOp extends AbstractPromptOp {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_AR_STATEMENT_DATE";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The event data must be a Date; it is kept in scope for the response handler.
        setScopedValue(ValueKeys.ENTERED_DATE, (Date) argEvent.getData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        Date date = (Date) getScopedValue(ValueKeys.ENTERED_DATE);
        IFormattable formattable =
                _formattables.getSimpleFormattable(date, FormatterType.DATE_MEDIUM);
        // The date is stored as text in the medium date format rendered for the log context, not
        // as a Date.
        saleLine.setStringProperty("ARPaymentStatementDate",
                formattable.toString(OutputContextType.LOG));

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Same outstanding-invoice exclusion as the invoice number prompt, so this prompt never
        // runs alongside the invoice distribution op.
        return !_sysConfig.getShowOutstandingInvoicesForPayment() &&
                _sysConfig.getPromptStatementDateAtPayment();
    }
}
