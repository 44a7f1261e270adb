/*
 * Lists the lines of the invoice in scope for the selected service location. The prompt header
 * shows the invoice number, the service location description and the invoice date. The
 * PRINT_INVOICE action chains to the work-order invoice print flow, and any other data action ends
 * the op.
 */
package dtv.pos.workorder.invoice;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.WorkOrderConstants;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IServiceLocation;

import java.util.Date;

import javax.inject.Inject;

public class PromptInvoiceDetailListOp extends AbstractListPromptOp {

    /**
     * Compared with == in handleDataAction, so only this same key instance triggers printing.
     */
    protected static final IXstDataActionKey PRINT_INVOICE = XstDataActionKey.valueOf("PRINT_INVOICE");

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVOICE_DETAIL_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        // Returns no dedicated prompt key for an empty list.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInvoice invoice = (IInvoice) getScopedValue(ValueKeys.WORK_ORDER_INVOICE);
        String vendor = invoice.getInvoiceServiceLocation().getServiceLocDescription();
        String id = invoice.getInvoiceNumber();
        Date invDate = invoice.getInvoiceDate();
        // Argument order is fixed: number at index 0, location description at 1, date at 2, with
        // the date in medium format.
        IFormattable[] args = { _formattables.getSimpleFormattable(id, FormatterType.SIMPLE),
                _formattables.getSimpleFormattable(vendor, FormatterType.SIMPLE),
                _formattables.getSimpleFormattable(invDate, FormatterType.DATE_MEDIUM) };
        return args;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IServiceLocation serviceLoc =
                (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        IInvoice invoice = (IInvoice) getScopedValue(ValueKeys.WORK_ORDER_INVOICE);
        // Lines are looked up by the selected location's id together with the scoped invoice's
        // number.
        return _workOrderHelper.getInvoiceLines(serviceLoc.getServiceLocationId(),
                invoice.getInvoiceNumber());
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstDataAction action = argEvent;
        if (action.getActionKey() == PRINT_INVOICE) {
            // Waits for the print chain to run and then returns to this op.
            return HELPER.getWaitStackChainResponse(WorkOrderConstants.PRINT_WORK_ORDER_INVOICE);
        }
        // Every other data action completes the op without calling the superclass handler.
        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when the invoice has a single line.
        return true;
    }
}
