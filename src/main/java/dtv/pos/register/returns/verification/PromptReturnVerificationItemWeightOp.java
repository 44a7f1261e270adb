package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.PromptForItemWeightOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This op prompts the operator to enter a measured quantity (weight) for the active (current) item.
 */
public class PromptReturnVerificationItemWeightOp extends PromptForItemWeightOp {

    /**
     * {@inheritDoc}
     * <p>
     * The quantity available for return on the original line is offered as the default value.
     * </p>
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        // Quantity scale comes from CURRENT_ITEM and the default comes from ORIGINAL_SALE_LINE, so
        // both scoped values must be set. For example, 2.5 remaining is offered as 2.5.
        IItem item = (IItem)this.getScopedValue(ValueKeys.CURRENT_ITEM);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        overrides.setDefaultValue(lineItem.getQuantityAvailableForReturn());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This operation is applicable if the current item measurement is required and quantity has not been entered.
     * </p>
     */
    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem)this.getScopedValue(ValueKeys.CURRENT_ITEM);

        // The prompt is skipped once an earlier step has already set a quantity.
        return item.getMeasurementRequired()
                && this.getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) == null;
    }
}
