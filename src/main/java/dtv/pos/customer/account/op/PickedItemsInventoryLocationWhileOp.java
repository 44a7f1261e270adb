/*
 * Loops once per pickup sale line listed under PICKUP_SALE_LINES_LIST. handleInitialState copies
 * that list, and each pass takes the first remaining line. A pass sets the line's quantity to
 * allocate, puts the line in scope as the current inventoried and sale line, and scopes or clears
 * its serial number. It then removes the line from the copy, and the loop ends when the copy is
 * empty. Reversal strips every new inventory location modifier from each listed line. The
 * operation applies only when the scoped list has entries.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * PickedItemsInventoryLocationWhileOp handles the inventory location record for each picked sale item. This class adds a
 * reversal call, which cleans up previously set inventory location records.
 */
public class PickedItemsInventoryLocationWhileOp extends AbstractWhileOp implements IReversibleOp {

    /**
     * A working copy of the scoped pickup list that is consumed as lines are handled, so the
     * scoped list itself is left intact.
     */
    private List<ISaleReturnLineItem> _inventoryDetails;


    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        List<ISaleReturnLineItem> pickUpSaleList =
                (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.PICKUP_SALE_LINES_LIST);

        for (ISaleReturnLineItem pickedItemLine : pickUpSaleList) {
            // The head is removed repeatedly, so the loop ends only once each removal has emptied
            // the new-modifier list.
            while (!pickedItemLine.getNewInventoryLocationModifiers().isEmpty()) {
                IInventoryLocationModifier toRemove =
                        (IInventoryLocationModifier) pickedItemLine.getNewInventoryLocationModifiers().get(0);
                pickedItemLine.removeInventoryLocationModifier(toRemove);
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        List<ISaleReturnLineItem> pickupInventoryList =
                (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.PICKUP_SALE_LINES_LIST);

        // A null or empty pickup list makes the operation inapplicable, so none of the loop
        // methods run.
        if (pickupInventoryList == null || pickupInventoryList.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        // A fresh iterator is used each time, so the condition holds while any line is left in the
        // copy.
        Iterator<?> iter = _inventoryDetails.iterator();
        return iter.hasNext();
    }

    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        _inventoryDetails = new ArrayList<ISaleReturnLineItem>(
                (Collection<? extends ISaleReturnLineItem>) getScopedValue(ValueKeys.PICKUP_SALE_LINES_LIST));
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent) {
        Iterator<?> iter = _inventoryDetails.iterator();
        // Always takes the head. With the copy holding [A, B, C], the first pass handles A and
        // removes it, and the next pass handles B.
        ISaleReturnLineItem saleItem = (ISaleReturnLineItem) iter.next();
        // The full line quantity is marked for allocation.
        saleItem.setQuantityToAllocate(saleItem.getQuantity());
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, saleItem);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleItem);
        // With a non-empty serial number, the entered serial is pre-filled as an EncString.
        // Otherwise it is cleared so the previous line's serial does not carry over.
        if (saleItem != null && saleItem.getSerialNumber() != null && !saleItem.getSerialNumber().isEmpty()) {
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(saleItem.getSerialNumber()));
        } else {
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        }
        // Removing the handled line is what shortens the copy and lets getConditionResult
        // eventually return false.
        iter.remove();
        return super.handleObject(argEvent);
    }
}
