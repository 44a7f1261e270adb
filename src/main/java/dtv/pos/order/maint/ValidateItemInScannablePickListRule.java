/*
 * Checks that the item entered during a pick-list scan is one the current pick list still expects.
 * When no item is in scope it fails as not found. Otherwise it compares the item's id with the
 * items to scan and fails with a message naming the item description and the entered id.
 */
package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

public class ValidateItemInScannablePickListRule extends AbstractValidationRule {

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        OrderPickListInfo pickList = (OrderPickListInfo)getScopedValue(
            ValueKeys.CURRENT_ORDER_PICK_LIST_INFO);
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        IValidationResult result;

        if (item == null) {
            result = SimpleValidationResult.getFailed("_invItemNotFound");
        } else {
            // Matches on the resolved item's id rather than the entered text; the entered id
            // appears only in the failure message.
            boolean itemIdPresent = pickList.getItemsToScan()
                .stream()
                .anyMatch(p -> p.getItemId().equals(item.getItemId()));

            if (!itemIdPresent) {
                // Arguments go in the order description first, entered id second.
                IFormattable[] args = {FF.getSimpleFormattable(item.getDescription()), FF.getLiteral(itemId)};
                IFormattable failMessage = FF.getSimpleFormattable("_orderScannablePickListItemNotPresent", args);
                result = SimpleValidationResult.getFailed(failMessage);
            } else {
                result = IValidationResult.SUCCESS;
            }
        }

        return result;
    }
}
