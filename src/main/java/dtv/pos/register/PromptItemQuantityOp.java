/*
 * Prompts for a quantity on the current sale line and turns the answer into the line's quantity
 * still to allocate. isOperationApplicable first puts the line in scope as
 * CURRENT_INVENTORIED_LINE_ITEM. It then skips the prompt for items that don't ask for quantity,
 * need a measurement, are serialized, or belong to verified returns. The prompt is preset with the
 * line's quantity and limited to the item's quantity scale. handlePromptEvent stores the entry
 * under ENTERED_ITEM_QUANTITY, and handlePromptResponse copies it onto the line.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Prompt for an item quantity.
 */
public class PromptItemQuantityOp
        extends AbstractPromptItemAttributeOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_QUANTITY";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey, IFormattable[] argPromptArgs) {
        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        PromptOverrideProperties overrideProps = new PromptOverrideProperties();
        // Fractional digits are capped at the item's quantity scale; with a scale of 2, an entry
        // such as 1.25 fits but 1.255 does not.
        overrideProps.setMaxFractionalDigits(lineItem.getItem().getOptions().getQtyScale());
        // The prompt opens showing the line's existing quantity as its default.
        overrideProps.setDefaultValue(lineItem.getQuantity());

        return HELPER.getPromptResponse(argKey, overrideProps, argPromptArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The quantity comes from scope rather than the event, so handlePromptEvent must have
        // stored it first.
        BigDecimal quantity =
            (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        lineItem.setQuantityToAllocate(quantity);
        // The line is put in scope again here so the following steps see the same inventoried line
        // that isOperationApplicable set.
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, lineItem);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = saleLine.getItem();

        // The line is put in scope before any check, so it is available even when the prompt is
        // skipped.
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, saleLine);
        
        if (!item.getOptions().getPromptForQuantity())
        {
            return false;
        }
        
        // If we expect the user to provide a measurement item
        // then we don't expect the user to provide the quantity.
        if (item.getMeasurementRequired())
        {
            return false;
        }

        // Serialized items are not prompted for quantity.
        if (item.getSerializedItem()) {
            return false;
        }

        // Verified returns are not prompted for quantity here.
        if (saleLine.getReturn() && saleLine.getReturnTypeCode() != null &&
                ReturnType.VERIFIED.matches(saleLine.getReturnTypeCode())) {
            return false;
        }

        return true;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }
}
