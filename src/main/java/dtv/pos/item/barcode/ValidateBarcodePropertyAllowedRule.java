package dtv.pos.item.barcode;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * Verify the embedded barcode properties fit the item: an item requiring measurement may not carry
 * a price or quantity, and an item not requiring measurement may not carry a weight.
 */
public class ValidateBarcodePropertyAllowedRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        // All three entered values may be null when the barcode did not embed them.
        BigDecimal entered_price = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal entered_quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal entered_weight = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        // CURRENT_ITEM must be set before this rule runs; a null item throws below.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // For example, a measured item scanned with an embedded price fails, and an unmeasured
        // item with an embedded weight fails. With no embedded values, the rule always passes.
        if ((item.getMeasurementRequired() && (entered_price != null || entered_quantity != null))
                || (!item.getMeasurementRequired() && entered_weight != null)) {
            return SimpleValidationResult.getFailed("_barcodePropertyAllowed");
        } else {
            return IValidationResult.SUCCESS;
        }
    }

}
