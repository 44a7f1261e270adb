/*
 * Lists the invoices of the selected service location and, when one is chosen, stores the invoice
 * behind that search row in scope under WORK_ORDER_INVOICE. An empty result shows
 * NO_INVOICES_AVAILABLE.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.query.results.InvoiceSearchResult;

import javax.inject.Inject;

public class PromptInvoiceListOp extends AbstractListPromptOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVOICE_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is cast to InvoiceSearchResult, and its populated object is cast to
        // IInvoice, so both types are required.
        IInvoice invoice = (IInvoice) ((InvoiceSearchResult) argEvent.getData()).getPopulatedObject();
        setScopedValue(ValueKeys.WORK_ORDER_INVOICE, invoice);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_INVOICES_AVAILABLE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IServiceLocation serviceLoc =
                (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        return _workOrderHelper.getInvoices(serviceLoc.getServiceLocationId());
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when only one invoice is found.
        return true;
    }
}
