package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.InventoryCountSectionId;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds the next cycle of sheets for a manual recount. Each selected sheet gets a fresh sheet to
 * count again, and every other sheet from the same bucket and cycle is carried forward as already
 * submitted.
 */
public class GenerateManualRecountSheetsWorker extends GenerateCountSheetsWorker {

    @Inject
    protected Provider<IModeController> _modeProvider;

    @Override
    public boolean isLongRunning() {
        return true;
    }

    /**
     * @see dtv.pos.inventory.count.GenerateCountSheetsWorker#
     *      performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {

        List<InventoryCountSheetResult> sheetsToRecount =
                (List<InventoryCountSheetResult>) getScopedValue(ValueKeys.SELECTED_MANUAL_RECOUNT_SHEETS);
        IInventoryCount theCount =
                (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // With nothing selected for recount, no new sheets are made; the count is submitted once
        // every bucket is complete (other sheets of the cycle or other buckets may still be open).
        if ((sheetsToRecount == null) || sheetsToRecount.isEmpty()) {
            boolean allComplete = true;
            for (IInventoryCountBucket bucket : theCount.getInventoryCountBuckets()) {
                allComplete &= CountStatus.COMPLETE.getName().equals(bucket.getBucketStatus());
            }
            if (allComplete) {
                theCount.setCountStatus(CountStatus.SUBMITTED.getName());
            }
            DataFactory.makePersistent(theCount);
        } else {
            // Get the originally selected count sheet
            InventoryCountSheetResult currentSheet =
                    (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
            // Increment the cycle count by one on the originally selected sheet's bucket
            theCount.updateCountBucket(currentSheet.getInventoryBucketId(),
                    currentSheet.getCountCycle() + 1,
                    CountSheetStatus.PRELIMINARY.getName());

            // This will be used later, and it doesn't change, so store it off now
            CountType countType = CountType.forName(theCount.getTypeCode());
            Set<Integer> recountSheetNumbers = new HashSet<Integer>();
            // New sheet numbers continue from the number of existing sheet results and are
            // incremented before each use. With 5 existing sheets, the recounts get 6, 7, and so
            // on, and the carried-forward copies continue after them.
            int newSheetNumber = theCount.getCountSheetResults().size();
            for (InventoryCountSheetResult sheetToRecount : sheetsToRecount) {
                // Kept so the second loop can tell recounted sheets from the ones to carry
                // forward. Matching is by number only, which holds because that loop stays within
                // one bucket and cycle.
                recountSheetNumbers.add(sheetToRecount.getCountSheetNumber());
                IInventoryCountSheet newSheet = null;
                if (countType.isStoreLayoutBased()) {
                    IInventoryCountSection section = getCountSection(sheetToRecount);
                    // A missing section falls back to copying the old sheet's header without its
                    // items.
                    if (section == null) {
                        // If the section no longer exists, then simply create the sheet. This case shouldn't
                        // ever appear, but if it does we can't use the new layout and are forced to use the
                        // old sheet
                        newSheet = copyCountSheet(sheetToRecount, false, false);
                    } else {
                        // If the section does exist, use the layout from the section
                        newSheet = buildCountSheet(section, theCount);
                    }
                    newSheetNumber++;
                    newSheet.setCountSheetNumber(newSheetNumber);
                } else {
                    // For counts that are not store layout based, we copy the sheets including the items
                    // but without the quantities, and we give the sheet a new number and cycle count.
                    newSheet = copyCountSheet(sheetToRecount, true, false);
                    newSheetNumber++;
                    newSheet.setCountSheetNumber(newSheetNumber);
                }
                // Set here for both paths, because buildCountSheet does not go through
                // copyCountSheet, which already applies the same increment.
                newSheet.setCountCycle(sheetToRecount.getCountCycle() + 1);

                DataFactory.makePersistent(newSheet);
            }

            // NOTE - this copies the sheet exactly
            // Now we want to create copies of the non-recount sheets in the same count cycle,
            // and set them their status to SUBMITTED
            for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
                // Only sheets in the originally selected sheet's bucket and cycle are carried
                // forward. The cycle check also excludes any sheet already created at cycle + 1.
                if (sheet.getInventoryBucketId().equals(currentSheet.getInventoryBucketId())
                        && (sheet.getCountCycle() == currentSheet.getCountCycle())) {
                    // This is a sheet in the same bucket as the originally-selected sheet
                    if (!recountSheetNumbers.contains(sheet.getCountSheetNumber())) {
                        // This is a sheet that isn't a recount, so copy it and set it's status to submitted
                        IInventoryCountSheet nonRecountSheet = copyCountSheet(sheet, true, true);
                        newSheetNumber++;
                        nonRecountSheet.setCountSheetNumber(newSheetNumber);
                        nonRecountSheet.setSheetStatus(CountSheetStatus.SUBMITTED.getName());
                        nonRecountSheet.setCountCycle(sheet.getCountCycle() + 1);

                        DataFactory.makePersistent(nonRecountSheet);
                    }
                }
            }
            // the bucket's next cycle is saved with the count
            DataFactory.makePersistent(theCount);
        }
    }

    /**
     * Copies the passed in sheet. The new sheet will have the same information as the old sheet as
     * far as organizationId, retailLocationId, countCycleBucket, countSheetSection, but
     * will have an incremented countCycle, a status of "preliminary" and no count sheet line items.
     * If either of the boolean parameters are set to true, then the sheet will have line items
     * and/or quantities
     */
    protected IInventoryCountSheet copyCountSheet(InventoryCountSheetResult argCountSheet,
            boolean argCopyItems,
            boolean argCopyQuantities) {
        // Organization, location, count id, section number and line items come from the stored
        // sheet. Cycle, bucket and section come from the result row.
        IInventoryCountSheet oldSheet = DataFactory.getObjectById(argCountSheet.getObjectId());
        IInventoryCountSheet newSheet = DataFactory.createObject(IInventoryCountSheet.class);
        newSheet.setOrganizationId(oldSheet.getOrganizationId());
        newSheet.setRetailLocationId(oldSheet.getRetailLocationId());
        newSheet.setInventoryCountId(oldSheet.getInventoryCountId());
        // Callers set the cycle again after copying, so changing it here alone has no effect on
        // their sheets.
        newSheet.setCountCycle(argCountSheet.getCountCycle() + 1);
        newSheet.setInventoryBucketId(argCountSheet.getInventoryBucketId());
        newSheet.setInventoryBucketName(argCountSheet.getInventoryBucketName());
        newSheet.setSectionId(argCountSheet.getSectionId());
        newSheet.setSectionNumber(oldSheet.getSectionNumber());
        newSheet.setSheetStatus(CountSheetStatus.PRELIMINARY.getName());

        // argCopyQuantities only matters when argCopyItems is true. Without items there are no
        // quantities to copy.
        if (argCopyItems) {
            for (IInventoryCountSheetLineItem oldCountItem : oldSheet.getCountSheetLineItems()) {
                IInventoryCountSheetLineItem newCountItem =
                        DataFactory.createObject(IInventoryCountSheetLineItem.class);
                newCountItem.setAlternateId(oldCountItem.getAlternateId());
                newCountItem.setDescription(oldCountItem.getDescription());
                newCountItem.setInventoryBucketId(oldCountItem.getInventoryBucketId());
                newCountItem.setItemId(oldCountItem.getItemId());
                newCountItem.setPageNumber(oldCountItem.getPageNumber());

                // Without this the new line items carry no quantity, so they have to be counted
                // again.
                if (argCopyQuantities) {
                    newCountItem.setQuantity(oldCountItem.getQuantity());
                }

                newSheet.addInventoryCountSheetLineItem(newCountItem);
            }
        }
        return newSheet;
    }

    /**
     * Gets the count section associated with the passed in count sheet, if any
     */
    protected IInventoryCountSection getCountSection(InventoryCountSheetResult argCountSheet) {
        // The section key uses the configured organization, this station's retail location and the
        // count's inventory location, plus the sheet's bucket and section.
        InventoryCountSectionId sectionId = new InventoryCountSectionId();
        sectionId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        sectionId.setRetailLocationId((long) _stationState.getRetailLocationId());
        sectionId.setInventoryLocationId(getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT).getInventoryLocationId());
        sectionId.setInventoryBucketId(argCountSheet.getInventoryBucketId());
        sectionId.setSectionId(argCountSheet.getSectionId());
        IInventoryCountSection section = null;
        try {
            // A section that is not found returns null rather than throwing, and the caller falls
            // back to copying the old sheet.
            section = DataFactory.getObjectById(sectionId);
        } catch (ObjectNotFoundException e) {
            // Nothing to do here, just swallow the exception and leave the section null,
            // which we will return to the caller.
        }

        return section;
    }

}
