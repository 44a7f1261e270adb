/*
 * Runs the miscellaneous account form and, on submit, appends a new detail line to the scoped
 * InvoiceDetailModel. The line holds the chosen account code, that code's description and the
 * entered amount. Aborting the form ends the op silently without adding a line.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptMiscInvoiceAccountOp extends AbstractFormOp<InvoiceMiscAcctModel> {

    @Override
    protected InvoiceMiscAcctModel createModel() {
        return new InvoiceMiscAcctModel();
    }

    @Override
    protected String getFormKey() {
        return "WORK_ORDER_MISC_ACCT";
    }

    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            // Compared by reference, so only the shared ABORT_CHANGES key ends the op here.
            if (action.getActionKey() == FormConstants.ABORT_CHANGES) {
                return HELPER.silentErrorResponse();
            }
        }
        return super.handleAfterDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Reads the submitted model from the event data rather than from getModel.
        InvoiceMiscAcctModel miscAcctModel = (InvoiceMiscAcctModel) argEvent.getData();
        InvoiceDetailItem detailItem = new InvoiceDetailItem();
        detailItem.setGlAccount(miscAcctModel.getMiscAccount());
        // Null when the chosen code is not among the loaded account codes.
        detailItem.setGlAccountDesc(miscAcctModel.getDescription());
        detailItem.setCost(miscAcctModel.getMiscAmount());
        InvoiceDetailModel invoiceDetailModel =
                (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);
        // The line is added to the model first and then linked back to it, so each new line ends
        // up knowing its parent model.
        invoiceDetailModel.addInvoiceDetail(detailItem);
        detailItem.setInvoiceDetailModel(invoiceDetailModel);
        return HELPER.completeResponse();
    }

}
