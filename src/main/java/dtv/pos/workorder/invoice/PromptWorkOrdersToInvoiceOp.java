/*
 * Lists the work orders at the selected service location that are not yet invoiced, then turns
 * each chosen search result into an invoice detail entry in the invoice model held in scope.
 * getPromptList builds the list from the scoped service location and the station's retail
 * location, and handlePromptResponse walks the rows the user picked. The invoice model and the
 * selected service location must already be in scope before this op runs.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.query.results.WorkOrderAccountSearchResult;

import javax.inject.Inject;

/**
 * Prompt user selections to pick working orders to invoice. If the result set only contains 1 item
 * skip showing prompt and proceed with next Op in the chain.
 */
public class PromptWorkOrdersToInvoiceOp extends AbstractListPromptOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_ACCOUNT_SELECT_BACK_OFFICE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Obtain the invoice item model
        InvoiceDetailModel model =
                (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);

        // Populate the model with selections
        for (Object element : argEvent.getDataSet()) {
            // Each element of the data set is cast to WorkOrderAccountSearchResult, the type the
            // list from getPromptList holds; any other type would throw ClassCastException.
            WorkOrderAccountSearchResult res = (WorkOrderAccountSearchResult) element;
            // An account already in the model is skipped, so picking it again does not add a
            // second entry or count its costs twice.
            if (!model.accountExist(res.getAccountId())) {
                InvoiceDetailItem itm =
                        new InvoiceDetailItem(res.getAccountId(), res.getWarrantyNumber());
                itm.setFirstName(res.getFirstName());
                itm.setLastName(res.getLastName());
                itm.setAccountSetupDate(res.getAccountSetupDate());
                // The GL account costs are built by the helper from the result's items with
                // warranty and its items without warranty.
                itm.addInvoiceGLAccountCosts(_workOrderHelper.getWorkOrderInvoiceGlAccounts(
                        res.getAllItemWithWarranty(), res.getAllItemWithoutWarranty()));
                model.addInvoiceDetail(itm);
            }
        }
        return HELPER.completeResponse();
    }

    // =========================================================================
    // Prompt with list
    // =========================================================================

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_WORK_ORDERS_AVAILABLE_BACKOFFICE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IServiceLocation serviceLoc =
                (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        return _workOrderHelper.getWorkOrdersNotInvoiced(serviceLoc.getServiceLocationId(),
                _stationState.getRetailLocationId());
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true keeps the prompt on screen even when only one work order is found.
        return true;
    }
}
