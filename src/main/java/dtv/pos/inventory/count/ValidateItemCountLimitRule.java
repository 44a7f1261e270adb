/*
 * Fails when a snapshot-only count type refers to more distinct item ids across its count sheets
 * than MAX_CYCLE_COUNT_SIZE. Ids are gathered from every sheet result tied to each of the count's
 * buckets, and each sheet is loaded through DataFactory. Other count types leave the set empty, so
 * the size check sees zero.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSheet;

import java.util.HashSet;
import java.util.Set;

/**
 * Rule that ensures the maximum quantity of items allowed for the countType is not exceeded.
 */
public class ValidateItemCountLimitRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate(){
        IValidationResult result = IValidationResult.SUCCESS;
        IInventoryCount theCount = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        // The set removes duplicate ids, so an item on several sheets or buckets counts once; e.g.
        // sheets holding {A,B} and {B,C} give a size of 3.
        Set<String> itemListArg = new HashSet<>();

        if (countType.isSnapshotForItemsOnCountOnly()) {
            // For each bucket, keeps only the sheet results with its bucket id; a result whose
            // bucket id matches no bucket contributes nothing.
            theCount.getInventoryCountBuckets().stream().forEach(countBucket ->
                theCount.getCountSheetResults().stream().filter(
                        sheetResult -> countBucket.getInventoryBucketId().equals(sheetResult.getInventoryBucketId()))
                        .forEach(sheetResult -> {
                            // A sheet that cannot be loaded is skipped silently and adds no items.
                            try {
                                IInventoryCountSheet countSheet = DataFactory.getObjectById(sheetResult.getObjectId());
                                countSheet.getCountSheetLineItems().stream().forEach(countLine
                                        -> itemListArg.add(countLine.getItemId()));
                            } catch (ObjectNotFoundException ex) {
                                // sheet not found; skip it
                            }
                }));
        }

        // The limit is strict, so a count of exactly the maximum passes; the failure message
        // receives the CountType.
        if (itemListArg.size() > InventoryCountUtils.MAX_CYCLE_COUNT_SIZE) {
            result = SimpleValidationResult.getFailed("_invCountItemSizeExceeded", countType);
        }

        return result;
    }

}
