/*
 * Asks for confirmation when the entered order quantity is not a whole multiple of the current
 * item's pack size, and on YES replaces it with a multiple. isOperationApplicable compares
 * ENTERED_ITEM_QUANTITY with the pack size of CURRENT_ITEM. handlePromptResponse rounds the
 * quantity held in scope, and getPromptArgs passes the item id and description to the prompt text.
 * CURRENT_ITEM and ENTERED_ITEM_QUANTITY must both be in scope before this op runs.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prompts confirmation that quantity ordered is not a multiple of the pack
 * size.  If the user says yes, the quantity is rounded to a multiple of the
 * pack size.
 * 
 *
 */
public class PromptQuantityDifferentThanMultipleOfPacksOp
        extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_ENTERED_QUANTITY_DIFFERENT_THAN_PACK_SIZE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only action events carry a key here. Any other event, and a NO answer, leave the
        // quantity untouched and go straight to the base class.
        if (argEvent instanceof IXstAction){
            IXstActionKey action = ((IXstAction) argEvent).getActionKey();
            if (action.equals(XstDataActionKey.YES)) {
                IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
                BigDecimal enteredQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
                //round the quantity
                BigDecimal packSize = item.getOptions().getPackSize();
                // The quotient keeps the scale of the entered quantity and rounds half up. With
                // pack size 3, an entry of 7 gives 2.33, rounded to 2, for a final 6; an entry of
                // 8 gives 2.67, rounded to 3, for a final 9.
                BigDecimal mod = enteredQuantity.divide(packSize, RoundingMode.HALF_UP);
                BigDecimal finalQuantity = packSize.multiply(mod);
                setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY,
                            finalQuantity);
            }
        }
        return super.handlePromptResponse(argEvent);
    }
    
    @Override
    public boolean isOperationApplicable() {
        // check if quantity = pack size x integer
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal packSize = item.getOptions().getPackSize();
        // A missing or zero pack size leaves no multiple to check, so the prompt is skipped.
        if (packSize == null || packSize.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // A zero remainder means an exact multiple, for example 9 with pack size 3, and then no
        // confirmation is needed.
        if (quantity.remainder(packSize).compareTo(BigDecimal.ZERO) == 0){
            return false;
        }
        
        return true;
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormattable itemId = _formattables.getSimpleFormattable(item.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(item.getDescription());
        // The item id and the description are passed in that order as the prompt arguments.
        return new IFormattable[]{ itemId, itemDesc };
    }
}
