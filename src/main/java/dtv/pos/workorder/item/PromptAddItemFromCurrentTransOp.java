/*
 * Offers the sale lines of the current transaction that may be attached to a work order and stores
 * the chosen lines in scope under SELECTED_LINE_ITEMS. getPromptList filters the lines,
 * handlePromptEvent captures the selection before the superclass handles the event, and
 * handlePromptResponse then only completes. The prompt key depends on whether configuration allows
 * more than one item per work order.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.util.ArrayUtils;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a {@link AbstractListPromptOp} that for retrieving items that will be
 * added as part of a work order.
 */
public class PromptAddItemFromCurrentTransOp extends AbstractListPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return _sysConfig.getAllowMultipleItemsPerWorkOrder()
                ? "WORK_ORDER_ITEM_SELECTION" : "WORK_ORDER_ITEM_SELECTION_SINGLE";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The selection is stored only when the event carries data; otherwise any earlier
        // SELECTED_LINE_ITEMS value stays, and the superclass receives the event in both cases.
        if (argEvent != null && argEvent.getData() != null) {
            Object[] dataSet = argEvent.getDataSet();
            // The raw data set is converted to a typed list of sale lines before it is stored.
            List<ISaleReturnLineItem> items =
                    ArrayUtils.arrayToList(dataSet, ISaleReturnLineItem.class);
            setScopedValue(ValueKeys.SELECTED_LINE_ITEMS, items);
        }
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_AVAILABLE_WORK_ORDER_ITEMS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISaleReturnLineItem> includedLines = new ArrayList<>();
        List<ISaleReturnLineItem> lines = null;
        // With no transaction, or no item lines in it, the returned array is empty.
        IPosTransaction trans = _transactionScope.getTransaction();

        if (trans != null) {
            lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                    ISaleReturnLineItem.class);
        }
        if (lines != null) {
            for (ISaleReturnLineItem line : lines) {
                // The line item must not be void or a return transaction
                // and must not be a non-physical item
                if (!line.getVoid() && !line.getReturn()
                        && !line.getItem().getOptions().getDisallowWorkOrder()
                        && !(line instanceof IWorkOrderLineItem)
                        && !(line.getItem() instanceof INonPhysicalItem)) {
                    includedLines.add(line);
                }
            }
        }
        return includedLines.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true keeps the list on screen even when only one line qualifies.
        return true;
    }
}
