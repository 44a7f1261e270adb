package dtv.pos.item.barcode;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import java.util.Map;

/**
 * Translates the entered item id as a barcode and, if it is an embedded barcode, stores its
 * properties and the looked-up item to scope before running the validations.
 */
public class LookupBarcodeFromItemIdOp extends ValidationWithoutPromptOp {

    /**
     * The event argument is not used here; the barcode is read from ENTERED_ITEM_ID in scope.
     */
    protected String getBarcodeToLookup(IXstEvent argEvent) {
        return (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
    }

    /**
     * Once an item is in scope, the lookup is skipped so the resolved item is never replaced.
     */
    @Override
    public boolean isOperationApplicable() {
        // Do not apply if the current item is already set in scope
        if ((getScopedValue(ValueKeys.CURRENT_ITEM)) != null) {
            return false;
        }
        return true;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Get the barcode to look up.
        String barcodeInput = getBarcodeToLookup(argEvent);

        // Now that we have the barcode, we need to translate it, in order to find the item data with it.
        IXstEvent event = EventDiscriminator.getInstance().translateEvent(new KeyboardInput(barcodeInput));

        // If we find an IItemPropertyScanEvent, save its properties and execute the parent's handleInitialState method.
        if (event instanceof IItemPropertyScanEvent) {
            // Assumes every IItemPropertyScanEvent from the translator is also an ItemScanEvent;
            // any other kind would throw here.
            ItemScanEvent itemScanEvent = (ItemScanEvent) event;

            // Save the event as the INPUT_EVENT.
            setScopedValue(ValueKeys.INPUT_EVENT, itemScanEvent);

            // Save the item properties to the scope
            Map<ValueKey<?>, ?> properties = ((IItemPropertyScanEvent) itemScanEvent).getItemScanProperties();
            // Each scan property is copied into scope under its own key, so later validation rules
            // can read it.
            properties.entrySet().forEach(x -> setScopedValue(x.getKey(), x.getValue()));

            // The id from the translated event replaces the raw input, since an embedded barcode
            // carries more than the item id.
            String itemId = event.getStringData();
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);

            IItem item = ItemLocator.getLocator().lookupItem(itemId);
            // The item must be in scope before the validations run, because the rules read
            // CURRENT_ITEM.
            setScopedValue(ValueKeys.CURRENT_ITEM, item);

            // The validations run with the translated event, not the original one.
            return super.handleInitialState(event);
        }

        // Input that is not an embedded barcode completes without changing scope or running
        // validations.
        return HELPER.completeResponse();
    }
}
