package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * Fails when the entered quantity of the current document line's item is more than the quantity
 * of it available (so the item's stock would go below zero); the subclass tells where the stock is
 * counted.
 */
public abstract class ValidateInventoryItemRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IInventoryDocumentLineItem line = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IItem item = (line == null) ? null : line.getItem();
        BigDecimal enteredQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        if (item == null || enteredQuantity == null) {
            return IValidationResult.SUCCESS;
        }
        BigDecimal available = getItemAvailableQuantity(item);
        if (available == null) {
            available = BigDecimal.ZERO;
        }
        if (enteredQuantity.compareTo(available) > 0) {
            return SimpleValidationResult.getFailed(getErrorMsgKey(), item.getItemId(), available);
        }
        return IValidationResult.SUCCESS;
    }

    /** @return the translation key of the failure message (arguments: item id, available quantity) */
    protected abstract String getErrorMsgKey();

    /**
     * @param argItem an item
     * @return the quantity of it available
     */
    protected abstract BigDecimal getItemAvailableQuantity(IItem argItem);
}
