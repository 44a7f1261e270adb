/*
 * Reuses the base item price prompt for changing a line's price, under its own prompt key. It is
 * applicable in every case and adds one prompt argument after the base ones: the current line's
 * pre-deal amount, formatted as money.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.PromptItemPriceOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the item price prompt by adding the line item's current price
 * to the prompt arguments of the base class.
 */
public class PromptItemPriceChangeOp extends PromptItemPriceOp {

    /**
     * {@inheritDoc}
     */
    @Override public String getDefaultPromptKey() {
        return "CHANGE_ITEM_PRICE";
    }

    /**
     * {@inheritDoc}
     * 
     * Always applicable.
     */
    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        List<IFormattable> promptArgs = new ArrayList<IFormattable>();

        // Base arguments are copied first so they keep their positions; the price goes last. For
        // example, two base arguments put the price at index 2.
        for (IFormattable superArg : super.getPromptArgs(argEvent)) {
            promptArgs.add(superArg);
        }

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The line's pre-deal amount is what the prompt shows as the current price.
        IFormattable price = _formattables.getSimpleFormattable(lineItem.getPreDealAmount(), FormatterType.MONEY);
        promptArgs.add(price);

        return promptArgs.toArray(new IFormattable[0]);
    }
}
