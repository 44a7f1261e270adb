/*
 * Requires at least the configured minimum number of items to be selected for a group discount,
 * and reports that minimum in the failure message.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/** Validates that the minimum required group discount items are selected by user in the items List */
public class RequireMinimumSelectedRowsValidationRule extends AbstractValidationRule {
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        List<ISaleReturnLineItem> selectedItems = getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
        int minDiscount = _sysConfig.getGroupDiscountMinItemsRequired();

        // An empty selection fails even when the configured minimum is zero or below; otherwise
        // the size must reach the minimum, so 2 selected against a minimum of 3 fails.
        if (!selectedItems.isEmpty() && (selectedItems.size() >= minDiscount)) {
            return IValidationResult.SUCCESS;
        }
        // The minimum is passed as the message argument so the operator sees how many rows are
        // needed.
        return SimpleValidationResult.getFailed("_groupDiscountMustSelectMinLineItems",
                new Object[] {Integer.valueOf(minDiscount)});
    }
}
