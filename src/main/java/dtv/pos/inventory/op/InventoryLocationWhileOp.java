package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Loop op that repeats while the current inventoried line item still has a quantity left to
 * allocate to inventory locations. It only applies to inventoried items. Reversing it removes the
 * location modifiers added since the loop started.
 */
public class InventoryLocationWhileOp extends AbstractWhileOp implements IReversibleOp {

    /**
     * cached list of inventory location modifiers that were present at the start of the loop
     */
    private List<? extends IInventoryLocationModifier> beforeIteration_ = null;

    /**
     * Removes only the modifiers added since the loop started. The cached list must have been set
     * by handleInitialState.
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IInventoriedLineItem item =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // The loop iterates over a copy because removing a modifier can change the list returned
        // by the line.
        List<? extends IInventoryLocationModifier> modsCopy =
                new ArrayList<IInventoryLocationModifier>(item.getNewInventoryLocationModifiers());
        for (IInventoryLocationModifier mod : modsCopy) {
            if (!beforeIteration_.contains(mod)) {
                item.removeInventoryLocationModifier(mod);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoriedLineItem lineItem =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        // A missing line, a line with no item, or a non-inventoried item makes the loop not apply.
        if (lineItem == null || lineItem.getItem() == null || lineItem.getItem().getNotInventoried()) {
            return false;
        }

        return true;
    }

    protected boolean getConditionResult(IXstEvent argEvent) {
        boolean met = false;

        IInventoriedLineItem item =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // A null quantity counts as zero. The loop repeats only while the quantity is strictly
        // positive: for example, 2 repeats, while 0 or -1 stops.
        BigDecimal qtyToAllocate =
                item.getQuantityToAllocate() != null ? item.getQuantityToAllocate() : BigDecimal.ZERO;

        if (qtyToAllocate.compareTo(BigDecimal.ZERO) > 0) {
            met = true;
        }
        return met;
    }

    /**
     * Returns the cached list of modifiers.
     * 
     * @return the modifiers present when the loop started
     */
    protected List<? extends IInventoryLocationModifier> getModifiersBeforeIteration() {
        return beforeIteration_;
    }

    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        IInventoriedLineItem item =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        List<? extends IInventoryLocationModifier> mods = item.getNewInventoryLocationModifiers();
        // The snapshot is copied so modifiers added later do not change it. The same list is
        // published in scope.
        beforeIteration_ = new ArrayList<IInventoryLocationModifier>(mods);

        setScopedValue(ValueKeys.INVENTORY_LOCATION_MODIFIER_LIST, beforeIteration_);
    }
}
