/*
 * Shows the invoice header form pre-filled with the selected service location's description. On
 * submit it rejects an invoice number that already exists for the organization and that location.
 * Otherwise it wraps the form model in an InvoiceDetailModel, adds the location id and name, and
 * stores it in scope under WORK_ORDER_INVOICE_MODEL for the later invoice ops.
 */
package dtv.pos.workorder.invoice;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.InvoiceId;

public class PromptInvoiceFormOp extends AbstractFormOp<InvoiceModel> {

    @Override
    protected InvoiceModel createModel() {
        IServiceLocation serviceLoc = (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        return new InvoiceModel(serviceLoc.getServiceLocDescription());
    }

    @Override
    protected String getFormKey() {
        return "WORK_ORDER_INVOICE";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The superclass result is kept and returned only when the number is not a duplicate.
        IOpResponse resp = super.handleFormResponse(argEvent);
        IServiceLocation serviceLoc =
                (IServiceLocation) getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        // The duplicate check keys on organization, service location and invoice number, so the
        // same number under another location passes.
        InvoiceId id = new InvoiceId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setServiceLocationId(serviceLoc.getServiceLocationId());
        id.setInvoiceNumber(getModel().getNumber());
        // A null result is treated as meaning no such invoice exists yet.
        IInvoice invoice = DataFactory.getObjectByIdNoThrow(id);
        if (invoice != null) {
            // A duplicate sets the validation error state and shows INVOICE_NUMBER_DUPLICATE,
            // leaving the scoped detail model untouched.
            setOpState(VALIDATION_ERROR);
            return HELPER.getPromptResponse("INVOICE_NUMBER_DUPLICATE", new IFormattable[0]);
        }
        InvoiceDetailModel newModel = new InvoiceDetailModel(getModel());
        newModel.setServiceLocationId(serviceLoc.getServiceLocationId());
        newModel.setServiceLocationName(serviceLoc.getServiceLocDescription());
        setScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL, newModel);
        return resp;
    }

}
