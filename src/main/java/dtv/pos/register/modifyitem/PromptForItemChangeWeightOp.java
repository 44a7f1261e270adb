/*
 * Builds the weight prompt for changing an existing sale line. It prefills the prompt with the
 * line's current quantity and limits the decimals to the item's quantity scale.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.PromptForItemWeightOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PromptForItemChangeWeightOp extends PromptForItemWeightOp {

    /**
     * {@inheritDoc} Additionally retrieves the item's quantity to pass along
     * as a default value to the response.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The item's quantity scale sets the most fractional digits the prompt accepts.
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        // The line's current quantity becomes the default, so the operator edits the existing
        // value.
        overrides.setDefaultValue(((ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE)).getQuantity());

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }
}
