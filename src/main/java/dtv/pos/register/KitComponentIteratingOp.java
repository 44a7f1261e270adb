/*
 * Iterates over the kit component modifiers of the current sale line, or of the original sale line
 * when a return has one in scope. For each component it puts the item, modifier and serial number
 * into scope for the steps that follow. It is applicable only when the line is a kit with at least
 * one serialized component, and it stores that count first. Completion clears the scoped values,
 * and reversing resets the running count.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * This op will iterate over the kit component modifiers of the current sale line, tracking the
 * serialized components.
 */
public class KitComponentIteratingOp extends AbstractIteratingOp<IKitComponentModifier> {

    /**
     * Running 1-based count of serialized components handled. With components A serialized, B not,
     * C serialized, the published count is 1 for A, still 1 for B, and 2 for C.
     */
    private int processedCount = 0;

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Returns with an original line in scope take their components from that line, matching
        // getObjects.
        if (saleLine.getReturn() && getScopedValue(ValueKeys.ORIGINAL_SALE_LINE) != null) {
            saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        }
        if (KitUtils.isKit(saleLine)) {
            int totalSerializedKits = 0;
            IItem item;
            for (IKitComponentModifier mod : saleLine.getKitComponentModifiers()) {
                item = ItemLocator.getLocator().lookupItem(mod.getComponentItemId());

                if (item.getSerializedItem()) {
                    ++totalSerializedKits;
                }
            }

            // A kit with no serialized components makes the op inapplicable, and no count is
            // stored.
            if (totalSerializedKits > 0) {
                setScopedValue(ValueKeys.TOTAL_SERIALIZED_KIT_COMPONENT_COUNT, totalSerializedKits);
                return true;
            }
        }

        return false;
    }

    @Override
    protected List<IKitComponentModifier> getObjects(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (saleLine.getReturn() && getScopedValue(ValueKeys.ORIGINAL_SALE_LINE) != null) {
            saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        }

        return saleLine.getKitComponentModifiers();
    }

    @Override
    protected void handleCompleteState() {
        // Scope is cleared before the superclass completes, so no component data outlives the
        // iteration.
        clearScopedValue(ValueKeys.TOTAL_SERIALIZED_KIT_COMPONENT_COUNT);
        clearScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        clearScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT);
        clearScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
        super.handleCompleteState();

    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IKitComponentModifier kitItem) {
        IItem item = ItemLocator.getLocator().lookupItem(kitItem.getComponentItemId());

        if (item.getSerializedItem()) {
            ++processedCount;
            setScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT, processedCount);
        }

        if (null != kitItem.getSerialNumber()) {
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, (EncString.valueOf(kitItem
                    .getSerialNumber())));
        }

        setScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM, item);
        setScopedValue(ValueKeys.SELECTED_KIT_COMPONENT, kitItem);

        return super.handleObject(argEvent, kitItem);
    }

    @Override
    protected IOpResponse handleObjectReverse(IXstEvent argEvent, IKitComponentModifier argObj) {
        // Going back resets the count to 0, so forward steps number the serialized components
        // again from 1.
        processedCount = 0;
        clearScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT);
        return super.handleObjectReverse(argEvent, argObj);
    }
}
