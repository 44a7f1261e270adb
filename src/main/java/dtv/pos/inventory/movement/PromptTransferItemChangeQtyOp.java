/*
 * Prompts for a new transfer quantity for the current item transfer line and replaces that line's
 * quantity with the entered value. The prompt limits digits after the decimal point to the item's
 * quantity scale. handlePromptEvent stores the entered number under the entered-quantity key, and
 * handlePromptResponse reads it back from that key to update the line.
 */
package dtv.pos.inventory.movement;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;

public class PromptTransferItemChangeQtyOp
    extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_TRANSFER_QUANTITY";
    }

    /**
     * {@inheritDoc}
     *
     * @param argEvent
     * @param argPromptKey
     * @param argPromptArgs
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        InventoryItemTransferResult result = (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);
        IItem curItem = result.getItem();
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Caps digits after the decimal point at the item's quantity scale, so a scale of 0 allows
        // whole quantities only.
        overrides.setMaxFractionalDigits(curItem.getOptions().getQtyScale());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        InventoryItemTransferResult result = (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);
        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // Replaces rather than adds: a line at 5 that gets 3 entered ends at 3, while
        // PromptTransferItemQtyOp would make it 8.
        result.setTransferQuantity(quantity);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * @param argEvent
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal quantity = getBigDecimal(argEvent);
        // handlePromptResponse reads the quantity only from this scoped key.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, quantity);
        return super.handlePromptEvent(argEvent);
    }
}
