/*
 * Asks for a weight for items that must be measured and passes it on as the entered quantity. It
 * applies only when the current line has an item that requires measurement. The prompt limits
 * fractional digits to the item's quantity scale and defaults to zero. The accepted weight is
 * stored as the line's quantity to allocate and under ENTERED_ITEM_QUANTITY, which
 * ProcessAdjustmentDocLineOp adds to the line count. A weight already in scope skips the prompt.
 */
package dtv.pos.inventory.adjustment;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.PromptForItemWeightOp;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * This Operation is a wrapper for {@link dtv.pos.register.sale.PromptForItemWeightOp}.
 *
 */
public class PromptAdjustmentItemWeightOp extends PromptForItemWeightOp {

    /**
     * The item's quantity scale sets the allowed decimals; a scale of 3 accepts a value such as
     * 1.234.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IItem item = lineItem.getItem();
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        overrides.setDefaultValue(BigDecimal.ZERO);
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // After an error message the rejected weight is cleared, so the check below calls the base
        // operation and prompts again instead of reusing it.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            clearScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        }
        // When a weight is already scoped, processing goes straight to the response handling and
        // no prompt is shown.
        return getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT) != null
                ? handlePromptResponse(argEvent) : super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal weight = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        lineItem.setQuantityToAllocate(weight);
        // The same value doubles as the quantity, so a weight of 2.5 adds 2.5 to the line's
        // running count.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, weight);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IItem item = lineItem.getItem();
        // A line with no item is never prompted for weight.
        return item != null ? item.getMeasurementRequired() : false;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryDocumentLineItem inventoryItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IFormattable itemId = _formattables.getSimpleFormattable(inventoryItem.getItemId());
        // The item's own description is preferred; when it is empty, the description typed at
        // entry is shown instead.
        IFormattable itemDesc =
                !StringUtils.isEmpty(inventoryItem.getItem().getDescription())
                        ? _formattables.getSimpleFormattable(
                                inventoryItem.getItem().getDescription()) : _formattables
                                .getSimpleFormattable(inventoryItem.getEnteredItemDescription());
        // Argument order is unit of measure name, item id, then description, and the prompt text
        // must use the same positions.
        return new IFormattable[]{
                _formattables.getSimpleFormattable(inventoryItem.getItem().getOptions()
                        .getUnitOfMeasureCode(), FormatterType.UNIT_OF_MEASURE_NAME), itemId,
                itemDesc};
    }
}
