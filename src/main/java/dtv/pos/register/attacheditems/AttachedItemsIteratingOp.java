/*
 * Walks the attached items queued for the current sale line, one per pass, and sets the scoped
 * values that the item-entry steps need for each one. On the first pass it saves the current sale
 * line as the parent. getObjects takes the queued list and clears it. handleObject sets the
 * current item, quantity and entry method for each attached item. handleCompleteState makes the
 * parent the current line and item again once the walk ends, and reversing clears the per-item
 * values.
 */
package dtv.pos.register.attacheditems;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

public class AttachedItemsIteratingOp extends AbstractIteratingOp<IAttachedItems> {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null op state marks the first pass, so the parent line is captured once, before any
        // attached item changes the current sale line.
        if (getOpState() == null) {
            ISaleReturnLineItem parentLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            setScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE, parentLine);
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        clearScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE);
        clearScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return super.handleOpReverse(argEvent);
    }
    

    /**
     * Applies only when there is a current item whose options allow attached items and the queue
     * holds at least one entry.
     */
    public boolean isOperationApplicable() {
        IItem itemBeingProcessed = getScopedValue(ValueKeys.CURRENT_ITEM);
        List<IAttachedItems> itemsToAttach = getScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        return itemBeingProcessed != null && itemBeingProcessed.getOptions().getAttachedItems() && itemsToAttach != null && !itemsToAttach.isEmpty();
    }

    @Override
    protected List<IAttachedItems> getObjects(IXstEvent argEvent) {
        List<IAttachedItems> attachedItemsToProcess = getScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        // Once taken, the queue key is emptied, so later reads of it find nothing until it is
        // filled again.
        clearScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        return attachedItemsToProcess;
    }

    @Override
    protected void handleCompleteState() {
        super.handleCompleteState();
        // Makes the parent line the current sale line and current item again, undoing what each
        // attached item set. The parent line captured on the first pass must be present here.
        ISaleReturnLineItem parentLine = getScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, parentLine);
        setScopedValue(ValueKeys.CURRENT_ITEM, parentLine.getItem());
        clearScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IAttachedItems argAttachedItem) {
        
        ISaleReturnLineItem parentLine = getScopedValue(ValueKeys.ATTACHED_ITEM_PARENT_LINE);
        // A missing quantity-to-add counts as one. For example, a parent quantity of 3 with a
        // quantity-to-add of 2 gives 6, and a parent quantity of 3 with none gives 3.
        BigDecimal quantityToAdd = argAttachedItem.getQuantityToAdd() == null ? BigDecimal.ONE : argAttachedItem.getQuantityToAdd();
        BigDecimal attachedQty = parentLine.getQuantity().multiply(quantityToAdd);
        // When the product is zero or negative, no entry values are set and the item goes on to
        // the parent handler unchanged.
        if (NumberUtils.isPositive(attachedQty)) {
            
            // Serial number, item id and price left from the previous entry are cleared so they do
            // not carry over into this attached item.
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
            clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
            clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            
            setScopedValue(ValueKeys.CURRENT_ITEM, argAttachedItem.getAttachedItem());
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, attachedQty);
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
            setScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM, argAttachedItem);
        }

        return super.handleObject(argEvent, argAttachedItem);
    }

}
