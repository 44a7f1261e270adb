/*
 * Decides whether a return line needs a price prompt, preferring the sale line's item over the
 * scoped current item. It applies only when the item is flagged to prompt for price, no price is
 * entered yet, a sale line exists, and the current return type does not already prompt for price
 * given the gift-receipt flag.
 */
package dtv.pos.register.returns;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.register.PromptItemPriceOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class PromptReturnItemPriceIfNeededOp extends PromptItemPriceOp {

    @Inject
    private ReturnManager _returnMgr;
    
    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if ((lineItem != null) && (lineItem.getItem() != null)) {
            item = lineItem.getItem();
        }
        
        if (item != null && item.getOptions().getPromptForPrice()) {
            Object enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE); 
            if (enteredPrice != null) {
                return false;
            }
            
            if (lineItem == null) {
                return false;
            }

            // The flag is read from transaction scope and passed to isPricePrompted as is,
            // including when it is null.
            Boolean giftReceipt = (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);

            return (!_returnMgr.getCurrentReturnType().isPricePrompted(giftReceipt));
        } else {
            return false;
        }
    }
    
}
