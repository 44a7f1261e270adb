/*
 * Rejects an item for replenishment ordering when the current inventory document already has a
 * non-voided line with the same item id, compared without regard to case.
 */
package dtv.pos.inventory.replenishment.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

/**
 * Tests to ensure that we are not entering an item for ordering that has been previously entered
 * (and not voided) on the same replenishment document.
 */
@SuppressWarnings({"java:S1192"})
public class ItemAlreadyExistsValidationRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem currentItem = getScopedValue(ValueKeys.CURRENT_ITEM);

        // With no current item in scope, the rule fails with the plain failed result and no
        // message key.
        if (currentItem == null) {
            return SimpleValidationResult.getFailed();
        }

        String itemId = currentItem.getItemId();
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // A missing item id or document skips the scan, and the rule passes.
        if (itemId != null && doc != null) {
            for (IInventoryDocumentLineItem lineItem : doc.getInventoryDocumentLineItems()) {
                // Entered item abc matches a line with item ABC and status OPEN, so it fails; the
                // same line with status void is ignored.
                if (itemId.equalsIgnoreCase(lineItem.getItemId())
                        && !"VOID".equalsIgnoreCase(lineItem.getStatusCode())) {
                    return SimpleValidationResult.getFailed("_replenishmentItemIdEnteredExistAndNonRangeNumberMsg");
                }
            }
        }
        return IValidationResult.SUCCESS;
    }
}
