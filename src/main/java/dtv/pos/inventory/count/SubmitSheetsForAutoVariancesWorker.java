/*
 * Submits the selected inventory count sheets for counts whose type re-counts unmatched items
 * automatically, and sets up the next count cycle. performWorkImpl walks each selected sheet in
 * turn. While other sheets of the same bucket and cycle are still open, the main work for a sheet
 * is marking it submitted. Once it is the last open sheet, the worker also builds variance data
 * against earlier cycles, advances or completes the bucket, and persists new preliminary sheets
 * holding the variance items. The cycle-complete answer is cached in _cycleComplete and reset for
 * each sheet, and _numberOfSheets numbers new sheets after the existing ones.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.query.QueryRequest;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SubmitSheetsForAutoVariancesWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(SubmitSheetsForAutoVariancesOp.class);
    /**
     * Evaluated once, when the class loads; every debug block below tests this flag instead of
     * asking the logger again.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Caches the isCycleComplete answer for the sheet being processed. performWorkImpl resets it
     * to null before each sheet, so the three applicability checks share one scan of the sheet
     * results.
     */
    private Boolean _cycleComplete = null;
    /**
     * Sheet number counter, seeded with the number of existing sheet results in performWorkImpl
     * and pre-incremented for each sheet created. For example, 12 existing results give new sheets
     * 13, 14 and so on.
     */
    private int _numberOfSheets;

    @Inject private FormattableFactory _ff;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Message key shown while this long-running worker is busy.
     */
    public String getLongRunningMessage() {
        return "_invCountBusyProcessingVariances";
    }

    /**
     * Applies only to counts whose type re-counts unmatched items automatically; expects the
     * current inventory count to be in scope.
     */
    public boolean isApplicable() {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        String typeCode = theCount.getTypeCode();
        CountType countType = CountType.forName(typeCode);
        return countType.autoRecountUnmatchedItems();
    }

    public boolean isLongRunning() {
        return true;
    }

    /**
     * Returns true only when every bucket's status equals the COMPLETE name. The loop does not
     * stop at the first mismatch, and a count with no buckets is treated as complete.
     */
    protected boolean allCountBucketsAreComplete(IInventoryCount argCount) {
        boolean complete = true;

        for (IInventoryCountBucket countBucket : argCount.getInventoryCountBuckets()) {
            if (!CountStatus.COMPLETE.getName().equals(countBucket.getBucketStatus())) {
                complete = false;
            }
        }

        if (_debugLogging) {
            String msg = complete ? "All count buckets have been completed." : "Not all count buckets have been completed";
            _logger.debug(msg);
        }

        return complete;
    }

    /**
     * @param argCurrentSheet - current sheet being processed
     * @param argVarianceData - variances from current counts data
     */
    protected void generateCountSheetsForVariances(InventoryCountSheetResult argCurrentSheet,
            IVarianceData argVarianceData) {
        // Does nothing unless there are variance items and a further cycle is allowed.
        // argVarianceData is non-null here because performWorkImpl calls this only when the same
        // cached cycle check that gated matchItemsAgainstPreviousCount was true.
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        if (_debugLogging) {
            _logger.debug("Starting generation of count sheets for items at variance for inventory bucket ["
                    + argCurrentSheet.getInventoryBucketId() + "], countCycle [" + argCurrentSheet.getCountCycle()
                    + "].");
        }

        CountType countType = CountType.forName(theCount.getTypeCode());
        int maxCycles = countType.getMaximumCountCycles();
        int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();
        int itemsPerSheet = _sysConfig.getItemsPerCountSheetSecondary();
        // Integer.MIN_VALUE means the current cycle is already the last one allowed, e.g. cycle 3
        // with a maximum of 3, so no sheets are generated.
        int newSheetCycle = getNewSheetCycle(argCurrentSheet, maxCycles);
        List<VarianceItem> itemsLeft = argVarianceData.getVarianceItems();

        // The list from getVarianceItems is sorted in place and then split into sheets by ceiling
        // division. With 25 items and 10 per sheet, 25 % 10 = 5, so 25 / 10 + 1 = 3 sheets.
        // itemsPerSheet must be positive, or the modulo throws ArithmeticException.
        if (!itemsLeft.isEmpty() && newSheetCycle != Integer.MIN_VALUE) {
            /* Sort the variance items */
            Collections.sort(itemsLeft, new VarianceItemComparator());

            /* Determine the number of count sheets that will be needed */
            int countSheets = itemsLeft.size() % itemsPerSheet == 0
                    ? itemsLeft.size() / itemsPerSheet
                    : (itemsLeft.size() / itemsPerSheet) + 1;

            if (_debugLogging) {
                _logger.debug("Determined that [" + countSheets + "] count sheets will be needed to hold ["
                        + itemsLeft.size() + "] variance items for inventory bucket ["
                        + argCurrentSheet.getInventoryBucketId() + "] for the next count cycle [" + newSheetCycle
                        + "].");
                _logger.debug("Creating variance count sheets...");
            }

            /* Create and populate the count sheets */
            int itemIndex = 0;
            // itemIndex runs across all sheets, while the inner sheetIndex restarts at 1 on each
            // sheet. With 25 items and 10 per sheet, the sheets get items 0-9, 10-19 and 20-24.
            for (int i = 0; i < countSheets; i++) {
                IInventoryCountSheet varianceSheet = (IInventoryCountSheet) DataFactory
                        .createObject(IInventoryCountSheet.class);
                varianceSheet.setOrganizationId(theCount.getOrganizationId());
                varianceSheet.setRetailLocationId(theCount.getRetailLocationId());
                varianceSheet.setInventoryCountId(theCount.getInventoryCountId());
                // Sheet numbers continue the shared counter. The section number restarts at 1 on
                // each call, and the section id is the translated cycle name built from the new
                // cycle number.
                varianceSheet.setCountSheetNumber(++_numberOfSheets);
                varianceSheet.setCountCycle(newSheetCycle);
                varianceSheet.setSectionNumber(i + 1);
                IFormattable cycleNumber = _ff.getLiteral(newSheetCycle);
                IFormattable cycleName = _ff.getTranslatable("_invCountCountCycleName", new IFormattable[] {cycleNumber});
                varianceSheet.setSectionId(cycleName.toString(OutputContextType.VIEW));
                varianceSheet.setInventoryBucketId(argCurrentSheet.getInventoryBucketId());
                varianceSheet.setInventoryBucketName(argCurrentSheet.getInventoryBucketName());
                // New sheets start as PRELIMINARY, the status UpdateCountBucketsToPrintedWorker
                // checks before moving a bucket to printed.
                varianceSheet.setSheetStatus(CountSheetStatus.PRELIMINARY.getName());

                if (_debugLogging) {
                    _logger.debug(
                            "Populating new variance count sheet [" + (i + 1) + "] of [" + countSheets + "] with variance items.");
                }

                /* Add as many variance count items as fit on one sheet */
                for (int sheetIndex = 1; sheetIndex <= itemsPerSheet && itemIndex < itemsLeft.size(); sheetIndex++, itemIndex++) {
                    VarianceItem itemLeft = itemsLeft.get(itemIndex);
                    IInventoryCountSheetLineItem varianceItem = (IInventoryCountSheetLineItem) DataFactory
                            .createObject(IInventoryCountSheetLineItem.class);
                    varianceItem.setInventoryBucketId(argCurrentSheet.getInventoryBucketId());
                    varianceItem.setItemId(itemLeft.getItemId());
                    varianceItem.setAlternateId(itemLeft.getAlternateId());
                    varianceItem.setDescription(itemLeft.getDescription());
                    // The page number is the 1-based position on the sheet divided by items per
                    // page, rounded up. With 4 per page, positions 1-4 are page 1, and position 5
                    // gives 5 / 4 + 1 = 2.
                    int pageNumber = sheetIndex % itemsPerPage == 0
                            ? sheetIndex / itemsPerPage
                            : (sheetIndex / itemsPerPage) + 1;
                    varianceItem.setPageNumber(pageNumber);
                    varianceSheet.addInventoryCountSheetLineItem(varianceItem);
                }
                // Each sheet is persisted together with its line items once it is filled.
                DataFactory.makePersistent(varianceSheet);
            }
        }

        if (_debugLogging) {
            _logger.debug("Finished populating variance count sheets with variance items.");
        }
    }

    /**
     * Returns the next cycle number, or Integer.MIN_VALUE when that number would exceed
     * argMaxCycles; generateCountSheetsForVariances reads that value as no further cycle.
     */
    protected int getNewSheetCycle(InventoryCountSheetResult argCurrentSheet, int argMaxCycles) {
        return (argCurrentSheet.getCountCycle() + 1 > argMaxCycles)
                ? Integer.MIN_VALUE
                : argCurrentSheet.getCountCycle() + 1;
    }

    /**
     * True when no other sheet (told apart by sheet number) in the same bucket and cycle has a
     * status other than SUBMITTED. The current sheet's own status is never examined, so the cached
     * answer still holds after updateCountSheetStatus marks that sheet submitted.
     */
    protected boolean isCycleComplete(InventoryCountSheetResult argCurrentSheet) {
        if (null == _cycleComplete) {
            boolean applicable = true;
            IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

            for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
                // Bucket ids are compared case-sensitively here, while
                // matchItemsAgainstPreviousCount looks the bucket up case-insensitively.
                if (sheet.getCountSheetNumber() != argCurrentSheet.getCountSheetNumber()
                        && sheet.getCountCycle() == argCurrentSheet.getCountCycle()
                        && sheet.getInventoryBucketId().equals(argCurrentSheet.getInventoryBucketId())
                        && !CountSheetStatus.SUBMITTED.matches(sheet.getSheetStatus())) {
                    applicable = false;
                    break;
                }

            }

            _cycleComplete = applicable;
        }

        return _cycleComplete;
    }

    /**
     * This and the two checks above all return the same cached value for a sheet, so matching,
     * bucket update and sheet generation either all run or none do.
     */
    protected boolean isGenerateCountSheetsForVariancesApplicable(InventoryCountSheetResult argCurrentSheet) {
        boolean applicable = isCycleComplete(argCurrentSheet);

        if (_debugLogging) {
            String msg = applicable ? "Generate count sheets for variances is applicable" : "Generate count sheets for variances is NOT applicable";
            msg = msg + " for inventory bucket [" + argCurrentSheet.getInventoryBucketId() + "].";
            _logger.debug(msg);
        }

        return applicable;
    }

    /**
     * Can only match items against previous count sheets if all sheets for
     * current count cycle are submitted
     */
    protected boolean isMatchItemsAgainstPreviousCountApplicable(InventoryCountSheetResult argCurrentSheet) {
        boolean applicable = isCycleComplete(argCurrentSheet);

        if (_debugLogging) {
            String msg = applicable ? "Match items against previous count sheet is applicable."
                    : "Match items against previous count sheet is NOT applicable.";
            _logger.debug(msg);
        }

        return applicable;
    }

    protected boolean isUpdateCountBucketApplicable(InventoryCountSheetResult argCurrentSheet) {
        boolean applicable = isCycleComplete(argCurrentSheet);

        if (_debugLogging) {
            String msg = applicable ? "Update count bucket is applicable." : "Update count bucket is NOT applicable";
            _logger.debug(msg);
        }

        return applicable;
    }

    /**
     * Get a list of items with variances
     */
    protected IVarianceData matchItemsAgainstPreviousCount(int argCurrentCycle, String argBucketId) {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        /* Get the current count bucket */
        IInventoryCountBucket currentBucket = null;
        // Finds the bucket by case-insensitive id; if none matches, a null bucket is passed to the
        // variance builder.
        for (IInventoryCountBucket countBucket : theCount.getInventoryCountBuckets()) {
            if (argBucketId.equalsIgnoreCase(countBucket.getInventoryBucketId())) {
                currentBucket = countBucket;
                break;
            }
        }

        if (_debugLogging) {
            _logger.debug("Building variance data for inventory count [" + theCount.getInventoryCountId() + "], bucket ["
                    + argBucketId + "], count cycle [" + argCurrentCycle + "].");
        }
        // Cycle 1 has no earlier cycle to compare with, so it uses InitialCountCycleVariance.
        // Later cycles use SubsequentCountCycleVariance, which drops items matched in any earlier
        // cycle.
        IVarianceData varianceData = (argCurrentCycle == 1)
                ? new InitialCountCycleVariance(currentBucket, countType)
                : new SubsequentCountCycleVariance(currentBucket, countType, argCurrentCycle);
        // The station's retail location id is widened to long and boxed for buildVarianceData.
        varianceData.buildVarianceData((long) _stationState.getRetailLocationId());
        if (_debugLogging) {
            _logger.debug("Finished building variance data for inventory count [" + theCount.getInventoryCountId() + "], bucket ["
                    + argBucketId + "], count cycle [" + argCurrentCycle + "].");
        }
        return varianceData;
    }

    protected void performWorkImpl() throws Exception {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // Seeded once per run, so sheets generated while processing several selected sheets keep
        // increasing numbers.
        _numberOfSheets = theCount.getCountSheetResults().size();
        List<InventoryCountSheetResult> countSheets = (List<InventoryCountSheetResult>) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS);
        int logIndex = 0;
        for (InventoryCountSheetResult currentSheet : countSheets) {
            logIndex++;
            if (_debugLogging) {
                _logger.debug("Processing count sheet " + logIndex + " of " + countSheets.size());
            }

            // Clears the cached cycle check so it is recomputed for this sheet's bucket and cycle.
            _cycleComplete = null;
            // Stays null when the cycle is not complete; the steps that read it are gated by the
            // same cached check.
            IVarianceData varianceData = null;
            int currentCycle = currentSheet.getCountCycle();
            String bucketId = currentSheet.getInventoryBucketId();

            /* Match items against previous count cycle */
            if (isMatchItemsAgainstPreviousCountApplicable(currentSheet)) {
                // Variance data is built before this sheet's status is written. The cycle check
                // just computed ignores this sheet, so the later checks give the same answer after
                // the status update.
                varianceData = matchItemsAgainstPreviousCount(currentCycle, bucketId);
            }

            /* Mark count sheet as submitted */
            updateCountSheetStatus(currentSheet);

            /* Update count bucket if all count sheets in current bucket/cycle are submitted */
            if (isUpdateCountBucketApplicable(currentSheet)) {
                updateCountBucket(currentCycle, bucketId, varianceData);
            }

            /* Generate count sheets for items with variance if all count sheets in current bucket/cycle are submitted */
            if (isGenerateCountSheetsForVariancesApplicable(currentSheet)) {
                generateCountSheetsForVariances(currentSheet, varianceData);
            }

            /* Mark the inventory count as submitted if all count buckets are complete */
            if (allCountBucketsAreComplete(theCount)) {
                // Checked after every sheet, so the count is set to SUBMITTED and persisted as
                // soon as the last bucket completes, and again for each sheet processed after
                // that.
                theCount.setCountStatus(CountStatus.SUBMITTED.getName());
                DataFactory.makePersistent(theCount);
            }
        }
    }

    protected void updateCountBucket(int argCurrentCycle, String argBucketId, IVarianceData argVarianceData) {
        if (_debugLogging) {
            _logger.debug("Updating count bucket for inventory bucket [" + argBucketId + ", count cycle [" + argCurrentCycle
                    + "].");
        }

        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());
        int maxCycles = countType.getMaximumCountCycles();

        // The bucket moves to the next cycle as PRELIMINARY only when another cycle is allowed and
        // there are variance items. These are the same conditions under which
        // generateCountSheetsForVariances creates sheets, so a bucket advances only when new
        // sheets are made for it. Otherwise, for example at cycle 3 of 3 or with no variances, the
        // bucket becomes COMPLETE at its current cycle.
        if (argCurrentCycle + 1 <= maxCycles && !argVarianceData.getVarianceItems().isEmpty()) {
            theCount.updateCountBucket(argBucketId, argCurrentCycle + 1, CountSheetStatus.PRELIMINARY.getName());

        } else {
            theCount.updateCountBucket(argBucketId, argCurrentCycle, CountStatus.COMPLETE.getName());
        }
    }

    /**
     * Updates the count sheet status in the database and updates the local object
     */
    protected void updateCountSheetStatus(InventoryCountSheetResult argCurrentSheet) {
        // Runs the named update query to set the sheet SUBMITTED and clear its checked-out flag,
        // keyed by the configured organization, the station's retail location, the count id and
        // the sheet number. It then sets the same status on the in-memory result so that object
        // matches the store.
        Map<String, Object> params = new HashMap<>();
        params.put("argSheetStatus", CountSheetStatus.SUBMITTED.getName());
        params.put("argCheckedOutFlag", false);
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argCountId", argCurrentSheet.getCountId());
        params.put("argSheetNumber", argCurrentSheet.getCountSheetNumber());

        QueryRequest query = new QueryRequest("INVENTORY_COUNT_UPDATE_SHEET_STATUS", params);

        if (_debugLogging) {
            _logger.debug("Updating count sheet status for count id [" + argCurrentSheet.getCountId() + "], sheetNumber ["
                    + argCurrentSheet.getCountSheetNumber() + "].");
        }

        // make changes to the backing store
        DataFactory.makePersistent(query);

        // update the in-memory copy to match what's in the database
        argCurrentSheet.setSheetStatus(CountSheetStatus.SUBMITTED.getName());

    }
}
