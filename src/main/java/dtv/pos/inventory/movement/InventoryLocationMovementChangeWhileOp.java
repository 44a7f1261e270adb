/*
 * Loop op that repeats while the scoped pending movement still has a positive quantity to
 * allocate. On entry it snapshots the item's new location modifiers. Reversing removes only the
 * modifiers added after that snapshot. On completion it removes the snapshotted ones, leaving only
 * the modifiers added during the loop. handleInitialState must run before the reverse or completed
 * handlers, since they read the snapshot.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InventoryLocationMovementChangeWhileOp
    extends AbstractWhileOp
    implements IReversibleOp {

    private List<? extends IInventoryLocationModifier> beforeIteration_ = null;

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IInventoryMovementPending item = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        // Iterates a copy because modifiers are removed from the item's own list inside the loop.
        List<? extends IInventoryLocationModifier> modsCopy = new ArrayList<IInventoryLocationModifier>(
            item.getNewInventoryLocationModifiers());

        for (IInventoryLocationModifier mod : modsCopy) {
            // Membership uses equals, so a modifier counts as pre-existing only if it equals one
            // captured in the snapshot.
            if (!beforeIteration_.contains(mod)) {
                item.removeInventoryLocationModifier(mod);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        boolean met = false;
        IInventoryMovementPending item = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        // A null quantity counts as zero, which ends the loop; for example 3 keeps looping, while
        // 0 or -1 stops it.
        BigDecimal qtyToAllocate =
            (item.getQuantityToAllocate() != null) ? item.getQuantityToAllocate() : BigDecimal.ZERO;

        if (qtyToAllocate.compareTo(BigDecimal.ZERO) > 0) {
            met = true;
        }

        return met;
    }

    protected List<? extends IInventoryLocationModifier> getModifiersBeforeIteration() {
        return beforeIteration_;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void handleCompletedState(IXstEvent argEvent) {
        IInventoryMovementPending lineItem = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        for (IInventoryLocationModifier before : getModifiersBeforeIteration()) {
            lineItem.removeInventoryLocationModifier(before);
        }
    }

    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        IInventoryMovementPending item = (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        List<? extends IInventoryLocationModifier> mods = item.getNewInventoryLocationModifiers();
        // Copied so that later additions to the item's list do not appear in the snapshot.
        beforeIteration_ = new ArrayList<IInventoryLocationModifier>(mods);
    }
}
