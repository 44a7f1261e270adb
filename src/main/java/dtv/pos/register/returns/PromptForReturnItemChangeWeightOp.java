/*
 * Prompts for a new weight on a return line whose item is sold by measurement, unless the return
 * is verified. The prompt allows as many decimal places as the item's quantity scale and starts
 * from the line's current quantity.
 */
package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.PromptForItemWeightOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PromptForReturnItemChangeWeightOp extends PromptForItemWeightOp {

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {

        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // A quantity scale of 3, for example, lets the clerk enter a weight such as 1.250.
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        overrides.setDefaultValue(((ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE)).getQuantity());

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // This is the measured half of the rule in PromptItemChangeQtyOp, so for a non-verified
        // line exactly one of the two prompts applies.
        return !ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode()) && lineItem.getMeasurementRequired();
    }
}
