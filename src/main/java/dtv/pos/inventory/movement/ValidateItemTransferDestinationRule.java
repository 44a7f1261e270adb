/*
 * Fails validation when the chosen destination bucket is the same bucket as the source, compared
 * by object ID.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryLocationBucket;

public class ValidateItemTransferDestinationRule
    extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        IInventoryLocationBucket destination = (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);
        IInventoryLocationBucket source = (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET);

        // If either bucket is missing from scope the rule passes, so it fails only when two
        // present buckets share an object ID.
        if (destination != null && source != null) {
            if (destination.getObjectId().equals(source.getObjectId())) {
                result = SimpleValidationResult.getFailed("_itemTransferDestinationEqualsSource");
            }
        }
        return result;
    }
}
