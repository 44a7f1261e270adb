/*
 * Caps a warranty line's quantity at the quantity still available for return on the item it
 * covers. The line and quantity come from two overridable hooks. The base versions read the
 * current sale line and the entered item quantity, and ValidateChangeWarrantyQtyRule swaps in the
 * warranty line being edited and its entered quantity.
 */
package dtv.pos.warranty.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Specifies the rule for sale warranty item quantities.
 */
public class ValidateWarrantyQuantityRule extends AbstractValidationRule {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem lineItem = getLineItem();
        // Non-warranty lines, and warranty lines whose covered line cannot be found, pass without
        // a quantity check.
        if (lineItem instanceof IWarrantyLineItem) {
            ISaleReturnLineItem coveredLine = _warrantyMgr.getCoveredLineItem(((IWarrantyLineItem)lineItem), false);
            if (coveredLine != null) {
                BigDecimal wliQty = getQuantity();
                BigDecimal parentQty = coveredLine.getQuantityAvailableForReturn();

                // The check is strictly greater. With 2 available, entering 2 passes and entering
                // 3 fails.
                if (NumberUtils.isGreaterThan(wliQty, parentQty)) {
                    result = SimpleValidationResult.getFailed("_warrantyNewQtyTooLargeError");
                }
            }
        }
        return result;
    }

    protected ISaleReturnLineItem getLineItem() {
        return (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    }

    protected BigDecimal getQuantity() {
        return (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
    }

}
