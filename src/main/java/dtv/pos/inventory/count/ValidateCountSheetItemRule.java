/*
 * Passes only when a current count sheet line is in scope. It fails otherwise, with the message
 * chosen by whether an item id was entered.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

/**
 * Check if an item entered is on the count sheet.
 */
public class ValidateCountSheetItemRule extends AbstractValidationRule {

    /**
     *
     * @return The Validation Result for if the item was found
     */
    @Override
    public IValidationResult validate() {
        IInventoryCountSheetLineItem sheetLineToProcess = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        String scannedItemId = getScopedValue(ValueKeys.ENTERED_ITEM_ID);

        IValidationResult result = IValidationResult.SUCCESS;
        // The scoped sheet line alone decides pass or fail; the entered item id only picks which
        // failure message is shown.
        if (sheetLineToProcess == null) {
            if (scannedItemId != null) {
                // An entered id with no matching line means the item is not on the sheet, and the
                // id is passed as the message argument.
                result = SimpleValidationResult.getFailed("_invCountItemNotOnSheet", new Object[]{scannedItemId});
            } else {
                // Neither a line nor an entered id means nothing was selected.
                result = SimpleValidationResult.getFailed("_invCountSheetNoItemSelected");
            }
        }
        return result;
    }
}
