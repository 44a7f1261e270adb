/*
 * Decides whether the inherited item-price prompt runs for a return line, so the price is asked
 * for only when the return type calls for it.
 */
package dtv.pos.register.returns;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.register.PromptItemPriceOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Prompts for return item price (unless it should be copied).
 */
public class PromptReturnItemPriceOp extends PromptItemPriceOp {

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        Object enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // A price already in scope means the prompt is skipped.
        if (enteredPrice != null) {
            return false;
        }
        // Non-physical items are not prompted for a price.
        if ((lineItem != null)
                && (lineItem.getItem() != null)
                && lineItem.getItem().getItemTypeCode()
                        .equalsIgnoreCase(ItemType.NON_PHYSICAL.getName())) {
            // The item type code is compared with NON_PHYSICAL ignoring case.
            return false;
        } else {
            // Without a line or a return type code the prompt runs. Otherwise the ReturnType named
            // by the line's code decides, given the transaction's gift-receipt flag.
            boolean applicable = true;
            String returnTypeCode = (lineItem != null) ? lineItem.getReturnTypeCode() : null;
            if (returnTypeCode != null) {
                Boolean giftReceipt =
                        (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
                applicable = ReturnType.valueOf(returnTypeCode).isPricePrompted(giftReceipt);
            }
            return applicable;
        }
    }

}
