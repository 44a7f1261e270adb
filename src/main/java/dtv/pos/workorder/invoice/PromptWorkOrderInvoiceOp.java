package dtv.pos.workorder.invoice;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;

/**
 * Prompt with options and review an invoice detail item depending on it's status. A list of
 * available actions is displayed when a user selects an invoice detail item.
 */
public class PromptWorkOrderInvoiceOp extends  AbstractPromptOp {

    private static final OpChainKey WORK_ORDER_INVOICING_FINISH = OpChainKey
            .valueOf("WORK_ORDER_INVOICING_FINISH");

    private static final IXstDataActionKey DELETE_MISC_ACCOUNT_COST =  XstDataActionKey
            .valueOf("DELETE_MISC_ACCOUNT_COST");

    private static final IXstDataActionKey ENTER_WORK_ORDER_COST = XstDataActionKey
            .valueOf("ENTER_WORK_ORDER_COST");


    private String INVOICE_TOTAL_MISMATCH = "INVOICE_TOTAL_MISMATCH";

    private String INVOICE_COST_DETAIL_NOT_AVAILABLE =  "INVOICE_COST_DETAIL_NOT_AVAILABLE";

    private String INVALID_ACTION_DELETE_INVOICE_COST = "INVALID_ACTION_DELETE_INVOICE_COST";

    private String INVOICE_COST_REMOVE_NOTICE = "INVOICE_COST_REMOVE_NOTICE";

    /**
     * Kept across data actions until the item is removed: an action without data keeps the earlier
     * choice, so a later YES or NO still acts on the item picked before.
     */
    protected InvoiceDetailItem selectedDetailItem_ = null;

    public String getDefaultPromptKey() {
        return "INVOICE_WORK_ORDER_SELECT_OPTION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // NOT USED
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        InvoiceDetailModel invoicdDetailModel =
                (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);

        // Data on the action wins. Otherwise the model's selection is used only when nothing was
        // chosen before and exactly one element is selected; with zero or several selections the
        // field can stay null.
        if (argAction != null && argAction.getData() != null) {
            selectedDetailItem_ = (InvoiceDetailItem) argAction.getData();
        } else if (selectedDetailItem_ == null && invoicdDetailModel.getSelectedElements().size() == 1){
            selectedDetailItem_ = (InvoiceDetailItem) invoicdDetailModel.getSelectedElements().get(0);
        }
        IXstActionKey key = argAction.getActionKey();
        if (XstDataActionKey.ACCEPT.equals(key)) {
            // Selected item has been removed, dont do anything
            return HELPER.silentErrorResponse();
        } else if (XstDataActionKey.YES.equals(key)) {
            // Selected item has been confirmed for removal
            invoicdDetailModel.removeInvoiceDetail(selectedDetailItem_);
            selectedDetailItem_ = null;
            // After removal the selection moves to the first remaining item. With a null or empty
            // list the selection is left unchanged.
            if (invoicdDetailModel.getInvoiceDetailItems() != null
                    && !invoicdDetailModel.getInvoiceDetailItems().isEmpty()) {
                //If there list is not empty, set to first item.
                invoicdDetailModel.setSelection(invoicdDetailModel.getInvoiceDetailItems().get(0));
            }
            return HELPER.silentErrorResponse();
        } else if (XstDataActionKey.NO.equals(key)) {
            // user does not want to remove selected item
            return HELPER.silentErrorResponse();
        } else if (ENTER_WORK_ORDER_COST.equals(key)) {
            // Check to make sure that costs were actually assigned
            if (selectedDetailItem_ == null || selectedDetailItem_.getInvoiceGLAccountCosts().size() == 0) {
                return HELPER.getPromptResponse(INVOICE_COST_DETAIL_NOT_AVAILABLE);
            } else {
                // The item is stored on the model before completing, so it can be read from the
                // model once this op is done.
                invoicdDetailModel.setSelectedItem(selectedDetailItem_);
                return HELPER.completeResponse();
            }
        } else if (DELETE_MISC_ACCOUNT_COST.equals(key)) {
            for (InvoiceDetailItem item : invoicdDetailModel.getInvoiceDetailItems()) {
                // This is a reference comparison: the selected item must be the same object held
                // in the model's list, not just an equal one.
                if (item == selectedDetailItem_) {
                    if (selectedDetailItem_.getInvoiceGLAccountCosts().size() > 0) {
                        // Cannot remove costs once exists, need to cancel the whole invoice
                        return HELPER.getPromptResponse(INVALID_ACTION_DELETE_INVOICE_COST);
                    } else {
                        return HELPER.getPromptResponse(INVOICE_COST_REMOVE_NOTICE);
                    }
                }
            }
        } else if (FormConstants.CONTINUE.equals(key)) {
            // Finishing is allowed only when the entered total is equivalent to the invoice
            // amount. Any difference gives the mismatch prompt instead of the finish chain.
            if (NumberUtils.equivalent(invoicdDetailModel.getAmount(),
                    invoicdDetailModel.getTotalEnteredAmount())) {
                return HELPER.getCompleteStackChainResponse(WORK_ORDER_INVOICING_FINISH);
            } else {
                return HELPER.getPromptResponse(INVOICE_TOTAL_MISMATCH);
            }
        }
        // Keys not handled above fall through to the parent's handling.
        return super.handleDataAction(argAction);
    }
}
