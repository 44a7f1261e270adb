/*
 * Prompts for an item, and when an item event arrives it stores the entered ID, the entry method
 * and the looked-up item in scope before passing the event to the parent prompt handling.
 * handlePromptResponse completes the op without further work.
 */
package dtv.pos.inventory.op;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import java.util.Map;

public class PromptSimpleItemScanOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * The op observes only item input events.
     */
    private static final IXstEventType[] EVENTS = {InputType.INPUT_ITEM};


    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_SHEET_ADD_ITEM";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String itemId = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
        if (argEvent instanceof ItemScanEvent) {
            ItemScanEvent event = (ItemScanEvent) argEvent;
            // Scanned input records the scan's source type as the entry method.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
            if (event instanceof IItemPropertyScanEvent) {
                setScopedValue(ValueKeys.INPUT_EVENT, event);
                // Scans that carry properties also store the event itself and copy each property
                // into scope under its own key, replacing any earlier value.
                Map<ValueKey<?>, ?> properties = ((IItemPropertyScanEvent) event).getItemScanProperties();

                properties.entrySet().forEach(x -> {
                    setScopedValue(x.getKey(), x.getValue());
                });
            }
        } else {
            // Any other input is recorded as keyboard entry.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }
        // Whatever the lookup returns is stored as the current item and replaces any earlier one.
        IItem item = ItemLocator.getLocator().lookupItem(itemId);
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        return super.handlePromptEvent(argEvent);
    }
}
