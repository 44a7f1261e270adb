/*
 * Asks yes or no about printing a rain check for the current item. The prompt text gets the item
 * id and description as its two arguments, in that order.
 */
package dtv.pos.raincheck;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.itm.IItem;

/**
 * Prompt whether to print a rain check.
 */
public class PromptPrintRainCheckOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_PRINT_RAIN_CHECK";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Requires an item in scope; a null item fails here.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormattable itemId = _formattables.getLiteral(item.getItemId());
        IFormattable itemDescription = _formattables.getLiteral(item.getDescription());
        return new IFormattable[] { itemId, itemDescription };
    }

}
