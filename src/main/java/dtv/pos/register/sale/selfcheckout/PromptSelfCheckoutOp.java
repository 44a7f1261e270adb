/*
 * Self-checkout menu prompt that also observes item input events, so a scanned or keyed item
 * starts item processing straight from the menu. handlePromptEvent stores the event's string data
 * as the entered item id before the base prompt handling runs. handlePromptResponse then records
 * how the item was entered and copies any scan properties into scope. It looks up the item by the
 * stored id and starts the SCO_ITEM_SCAN chain with the same event.
 */
package dtv.pos.register.sale.selfcheckout;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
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

public class PromptSelfCheckoutOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Only item input events are observed, and this one array is shared by all instances and
     * returned as is.
     */
    private final static IXstEventType _events[] = {InputType.INPUT_ITEM};

    public PromptSelfCheckoutOp()
    {
        super();
    }

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_MENU_OPTION";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return _events;
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String itemId = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof ItemScanEvent) {
            ItemScanEvent event = (ItemScanEvent)argEvent;
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
            if (event instanceof IItemPropertyScanEvent) {
                // Document the event in the scope.
                setScopedValue(ValueKeys.INPUT_EVENT, event);

                // Copy item properties into operation scope.
                Map<ValueKey<?>, ?> properties = ((IItemPropertyScanEvent)event).getItemScanProperties();
                // Each property's key and value are written into scope, replacing any value
                // already held under the same key.
                properties.entrySet().forEach(x -> setScopedValue(x.getKey(), x.getValue()));
            }
        } else {
            // Any event that is not an ItemScanEvent is recorded as keyboard entry.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        // The id comes from handlePromptEvent, so that method must have run first. If the lookup
        // finds nothing, null is stored as the current item.
        IItem item = ItemLocator.getLocator().lookupItem(itemId);
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        // Start the item scan chain with the received event.
        return HELPER.getStartChainResponse(OpChainKey.valueOf("SCO_ITEM_SCAN"), argEvent);
    }
}
