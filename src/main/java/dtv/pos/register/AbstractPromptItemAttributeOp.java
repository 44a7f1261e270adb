package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A class to prompt for various item's attribute.
 */
public abstract class AbstractPromptItemAttributeOp
    extends AbstractPromptOp {

    /**
     * Provide arguments for the prompt, and return them as an array of IFormattable objects to be
     * passed on to the prompt
     *
     * @param argEvent Event passed from Op
     * @return IFormattable for the prompt
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Requires CURRENT_SALE_LINE to be in scope. The arguments are ordered item id first, then
        // description.
        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc;

        // An entered description, when present, takes precedence over the item's own description.
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[] { itemId, itemDesc };
    }

}
