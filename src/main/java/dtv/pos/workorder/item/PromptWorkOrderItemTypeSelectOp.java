/*
 * Lets the user choose where a new work order item comes from and starts the matching operation
 * chain. The list holds every WorkOrderItemType, minus the current-transaction option unless the
 * open transaction has a non-voided sale or return line that is not a work order line. Showing the
 * prompt also queues a WORK_ORDER_LIST form for the current work order account. The chosen type's
 * code is then mapped to one chain key.
 */
package dtv.pos.workorder.item;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.register.type.LineItemType;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Set;

import javax.inject.Inject;

public class PromptWorkOrderItemTypeSelectOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private AccountManager _amProvider;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_ITEM_TYPE";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        // The form request goes into the same response that shows the prompt; the helper's account
        // model is cast to IEditModel for the form.
        IOpRequest formRequest = new ShowFormRequest("WORK_ORDER_LIST",
                (IEditModel) _workOrderHelper.getCurrentWorkOrderAccountModel(_amProvider), null, true);
        response.insertOpRequest(formRequest);
        return response;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        OpChainKey chainKey = null;
        String type = ((WorkOrderItemType) argEvent.getData()).getCode();
        // Codes are compared, not instances, and each of the five types maps to one chain; for
        // example, DUMMY_ITEM starts WO_DEFAULT_ITEM_ADD.
        if (type.equals(WorkOrderItemType.CURRENT_TRANS.getCode())) {
            chainKey = OpChainKey.valueOf("WO_CURRENT_TRANS_ITEM_SELECT");
        } else if (type.equals(WorkOrderItemType.CUST_HIST.getCode())) {
            chainKey = OpChainKey.valueOf("WO_CUST_HIST_ITEM_SELECT");
        } else if (type.equals(WorkOrderItemType.DUMMY_ITEM.getCode())) {
            chainKey = OpChainKey.valueOf("WO_DEFAULT_ITEM_ADD");
        } else if (type.equals(WorkOrderItemType.NO_RECEIPT.getCode())) {
            chainKey = OpChainKey.valueOf("WO_ITEM_PROMPT");
        } else if (type.equals(WorkOrderItemType.PREVIOUS_TRANS.getCode())) {
            chainKey = OpChainKey.valueOf("WO_PREV_TRAN_ITEM_SELECT");
        }

        if (chainKey != null) {
            return HELPER.getStartChainResponse(chainKey);
        }

        // Reached only when the selected code matches none of the five types, which leaves
        // chainKey null.
        return HELPER.errorNotifyResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // An empty list rolls back the op chain instead of prompting, which is why the empty-list
        // prompt key is null.
        return HELPER.getOpChainRollBackRequest();
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        boolean currentSaleLines = false;
        IRetailTransactionLineItem[] lines;
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null) {
            lines = (IRetailTransactionLineItem[]) tran.getLineItemsByTypeCode(LineItemType.ITEM.getName())
                    .toArray(new IRetailTransactionLineItem[0]);
            for (int i = 0; i < lines.length; i++) {
                // Work order lines are left out even when they are also sale or return lines, and
                // voided lines do not count.
                if (ISaleReturnLineItem.class.isInstance(lines[i]) && !IWorkOrderLineItem.class.isInstance(lines[i])) {
                    if (!lines[i].getVoid()) {
                        currentSaleLines = true;
                    }
                }
            }
        }

        Set<WorkOrderItemType> types = WorkOrderItemType.listAllItemTypes();

        // listAllItemTypes builds a new TreeSet on each call, so this removal leaves the
        // registered types unchanged.
        if (!currentSaleLines) {
            types.remove(WorkOrderItemType.CURRENT_TRANS);
        }
        return types.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // The list is shown even when it has one entry, so the user still picks the type.
        return true;
    }
}
