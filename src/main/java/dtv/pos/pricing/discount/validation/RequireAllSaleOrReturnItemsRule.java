/*
 * Fails a group discount when the selected items mix sale and return lines. The first item fixes
 * the expected kind and every later item must share it; a null selection or an empty list passes.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/** Validates that all selected items have the same return/sale state. */
public class RequireAllSaleOrReturnItemsRule extends AbstractValidationRule {
    /**
     * UNKNOWN_ITEMS marks that no item has been seen yet; the other two record which kind the
     * first item was.
     */
    private static final int UNKNOWN_ITEMS = 0;
    private static final int SALE_ITEMS    = 1;
    private static final int RETURN_ITEMS  = 2;
    private static final String FAILURE_MSG_KEY = "_groupDiscountCantCombineSaleReturnItems";

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        List<ISaleReturnLineItem> selectedItems = getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);

        if (selectedItems == null) {
            return IValidationResult.SUCCESS;
        }
        int itemTypes = UNKNOWN_ITEMS;
        for (ISaleReturnLineItem saleItem : selectedItems) {
            // The first item decides the kind, so a list whose first item is a return requires all
            // returns.
            if (itemTypes == UNKNOWN_ITEMS) {
                if (saleItem.getReturn()) {
                    itemTypes = RETURN_ITEMS;
                } else {
                    itemTypes = SALE_ITEMS;
                }
            } else {
                // The scan returns at the first item that disagrees; sale, sale, return fails on
                // the third item.
                if (saleItem.getReturn() && (itemTypes == SALE_ITEMS)) {
                    return SimpleValidationResult.getFailed(FAILURE_MSG_KEY);
                }
                if (!saleItem.getReturn() && (itemTypes == RETURN_ITEMS)) {
                    return SimpleValidationResult.getFailed(FAILURE_MSG_KEY);
                }
            }
        }
        return IValidationResult.SUCCESS;
    }

}
