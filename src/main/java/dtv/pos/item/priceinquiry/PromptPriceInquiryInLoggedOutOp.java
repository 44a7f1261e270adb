/*
 * Handles an item scan for the price inquiry. It records how the value was entered and copies the
 * embedded properties of a property-carrying scan into scope. It then stores the scanned item id
 * and looks the item up through ItemLocator, leaving the result under CURRENT_ITEM for
 * DisplayItemPriceOp to show. Any other event ends the op with a silent error response.
 */
package dtv.pos.item.priceinquiry;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import java.util.Map;

/**
 * This op stores the scanned item id and the looked-up item to scope for the price inquiry.
 */
public class PromptPriceInquiryInLoggedOutOp extends Operation implements IXstEventObserver {

    /**
     * The only event type this op observes.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_ITEM};

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final IXstEventType type = argEvent.getType();
        // Both checks are needed: the type must be INPUT_ITEM, and the object must be an
        // ItemScanEvent for the cast below.
        if (InputType.INPUT_ITEM.equals(type)
                && argEvent instanceof ItemScanEvent) {
            ItemScanEvent event = (ItemScanEvent) argEvent;
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
            if (event instanceof IItemPropertyScanEvent) {
                // Stored only for property scans. PromptPriceInquiryOp.handleOpReverse reads
                // INPUT_EVENT to clear the same properties again.
                setScopedValue(ValueKeys.INPUT_EVENT, event);

                // Save the item properties to the scope
                Map<ValueKey<?>, ?> properties = ((IItemPropertyScanEvent) event).getItemScanProperties();
                // Each property is written under its own key, for example an entered price that
                // DisplayItemPriceOp then shows instead of the deal price.
                properties.entrySet().forEach(x -> setScopedValue(x.getKey(), x.getValue()));
            }
            // The id is the event's string data and is stored even if the lookup below finds
            // nothing.
            String itemId = argEvent.getStringData();
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);

            // Whatever the locator returns is stored as is; if it is null, DisplayItemPriceOp
            // builds no list.
            IItem item = ItemLocator.getLocator().lookupItem(itemId);
            setScopedValue(ValueKeys.CURRENT_ITEM, item);

            return HELPER.completeResponse();
        }

        return HELPER.silentErrorResponse();
    }

}
