package dtv.pos.warranty.validation;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Specifies the warranty item quantity rule stored in scope when modifying the quantity on an existing warranty line.
 */
public class ValidateChangeWarrantyQtyRule extends ValidateWarrantyQuantityRule {

    @Override
    protected ISaleReturnLineItem getLineItem() {
        // Reads the warranty line being edited rather than CURRENT_SALE_LINE.
        return (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
    }

    @Override
    protected BigDecimal getQuantity() {
        // The parent rule compares this against the covered line's quantity available for return.
        return (BigDecimal)getScopedValue(ValueKeys.ENTERED_WARRANTY_ITEM_QTY);
    }

}
