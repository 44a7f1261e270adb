package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.constraint.NameConstraint;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.register.ItemLocator;
import dtv.util.DtvMultiStorage;
import dtv.util.NumberUtils;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.query.results.GenericAggregateResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Utility class for retrieving inventory count data.
 */
public final class InventoryCountUtils {
    /** State name when a kit that explodes a warning message has been scanned. */
    public static final String INVENTORY_COUNT_INITIATE_KIT_EXPLODING = "INVENTORY_COUNT_INITIATE_KIT_EXPLODING";
    /** State name when an item is located for entry into a count. */
    public static final String LOCATED_INVENTORY_ITEM = "LOCATED_INVENTORY_ITEM";
    /** Event when counted items object is to be updated to the database. */
    public static final EventEnum UPDATE_COUNTED_ITEMS_EVENT = new EventEnum("updateCountedItems");
    /** Event when count sheets are to be updated. */
    public static final EventEnum UPDATE_COUNT_SHEETS_EVENT = new EventEnum("update countSheets");
    /** Constraint for the update count sheets event. */
    public static final NameConstraint UPDATE_COUNT_SHEETS_CONSTRAINT = new NameConstraint(UPDATE_COUNT_SHEETS_EVENT);
    /** Commit event descriptor for inventory count state to save count sheet changes to the database. */
    public static final EventDescriptor INVENTORY_COUNT_EVENTOR_DESCRIPTOR = new EventDescriptor(
            "INVENTORY_COUNT_EVENTOR");
    /** Value for final cycle counts. */
    public static final int FINAL_VARIANCE_CYCLE = Integer.MIN_VALUE;
    /** The value describing item level zero as being at the item level. */
    public static final String ITEM_HIERARCHY_LEVEL = "ITEM";
    /** Configurable Max size for physical counts. */
    public static final int MAX_PHYSICAL_COUNT_SIZE = Integer
            .getInteger("dtv.pos.inventory.count.InventoryCountUtils.MAX_PHYSICAL_COUNT_SIZE", 300000);
    /** Configurable Max size for cycle counts. */
    public static final int MAX_CYCLE_COUNT_SIZE = Integer
            .getInteger("dtv.pos.inventory.count.InventoryCountUtils.MAX_CYCLE_COUNT_SIZE", 2000);
    /** Configurable Max size for supply counts. */
    public static final int MAX_SUPPLY_COUNT_SIZE = Integer
            .getInteger("dtv.pos.inventory.count.InventoryCountUtils.MAX_SUPPLY_COUNT_SIZE", 2000);
    /** Configurable Max number of variances for final count results. */
    public static final int MAX_VARIANCES = Integer.getInteger("dtv.pos.inventory.count.InventoryCountUtils.MAX_VARIANCES", 15000);
    /** The form which contains store layout configuration settings. */
    public static final String STORE_LAYOUT_MAINTENANCE_FORM = "STORE_LAYOUT_MAINTENANCE";
    /** The maintenance form header. */
    public static final String STORE_LAYOUT_MAINTENANCE_HEADER_FORM = "STORE_LAYOUT_MAINTENANCE_HEADER";
    /** The form which describes the selection of a merchandise hierarchy level/ID combo. */
    public static final String SELECT_MERCH_LEVEL_FORM = "SELECT_MERCH_LEVEL";
    /** Search criteria form for count sheets. */
    public static final String INVENTORY_COUNT_SEARCH_FORM = "INVENTORY_COUNT_SEARCH";
    /** The form which describes the creation of a count. */
    public static final String INVENTORY_COUNT_CREATE_FORM = "INVENTORY_COUNT_CREATE";
    /** Main inventory count header form. */
    public static final String INVENTORY_COUNT_MAIN_HEADER_FORM = "INVENTORY_COUNT_MAIN_HEADER";
    /** Main inventory count form. */
    public static final String INVENTORY_COUNT_MAIN_FORM = "INVENTORY_COUNT_MAIN";
    /** Header form for display of count sheets. */
    public static final String INVENTORY_COUNT_SHEET_HEADER_FORM = "INVENTORY_COUNT_SHEET_HEADER";
    /** Main form for display of count sheets. */
    public static final String INVENTORY_COUNT_SHEET_FORM = "INVENTORY_COUNT_SHEET";
    /**  Counted items header. */
    public static final String CYCLE_COUNT_ITEMS_HEADER = "CYCLE_COUNT_ITEMS_HEADER";
    /**  Counted items grid. */
    public static final String CYCLE_COUNT_ITEMS_FORM = "CYCLE_COUNT_ITEMS";
    /** Prompt displayed if the selected merch hierarchy level/ID combo does not exist in the ledger. */
    public static final String STORE_LAYOUT_INVALID_SECTION_SELECTION_PROMPT = "STORE_LAYOUT_INVALID_SECTION_SELECTION";
    /** Displayed when the entered count size exceeds the configurable max size. */
    public static final String COUNT_SIZE_EXCEEDED_PROMPT = "INVENTORY_COUNT_SIZE_EXCEEDED";
    /** Displayed when an item on a count sheet has previously been added. */
    public static final String INVENTORY_COUNT_ITEM_ALREADY_ON_SHEET_PROMPT =
            "INVENTORY_COUNT_ITEM_ALREADY_ON_SHEET";
    /** Displayed when no sheet selected. */
    public static final String INVENTORY_COUNT_NO_SHEET_SELECTED_PROMPT =
            "INVENTORY_COUNT_NO_SHEET_SELECTED";
    /** Query name to retrieve the sections configured for a count. */
    public static final IQueryKey<IInventoryCountSection> INVENTORY_COUNT_SECTIONS =
            new QueryKey<>("INVENTORY_COUNT_SECTIONS", IInventoryCountSection.class);
    /** Query name to update a sheet status. */
    public static final String UPDATE_COUNT_SHEET_STATUS_QUERY = "INVENTORY_COUNT_UPDATE_SHEET_STATUS";
    /** Query name to initiate a cycle or resupply count. */
    public static final String INITIATE_COUNT_QUERY = "INVENTORY_COUNT_INITIATE";
    /** Query name to update missing count sheet items in store layout for current inventory snapshot. */
    public static final String UPDATE_COUNT_QUERY = "UPDATE_INVENTORY_MISMATCH";
    /** Query name to search counts. */
    public static final IQueryKey<InventoryCountResult> INVENTORY_COUNT_SEARCH_QUERY =
            new QueryKey<>("INVENTORY_COUNT_SEARCH", InventoryCountResult.class);
    /** Query name to retrieve count sheets. */
    public static final IQueryKey<InventoryCountSheetResult> INVENTORY_COUNT_SHEETS =
            new QueryKey<>("INVENTORY_COUNT_SHEETS", InventoryCountSheetResult.class);
    /** Query name for count items on a sheet. */
    public static final IQueryKey<CountItemQueryResult> COUNT_SHEET_ITEMS_QUERY =
            new QueryKey<>("INVENTORY_COUNT_SHEET_ITEMS",
                    CountItemQueryResult.class);
    /** Query name to retrieve vanilla item data for missing count items. */
    public static final IQueryKey<VarianceItem> MISSING_SNAPSHOT_ITEMS_QUERY =
            new QueryKey<>("INVENTORY_COUNT_MISSING_SNAPSHOT_ITEMS",
                    VarianceItem.class);
    /** Query name to retrieve checked out counts. */
    public static final IQueryKey<IInventoryCountSheet> RETRIEVE_CHECKED_OUT_COUNTS_QUERY =
            new QueryKey<>("INVENTORY_COUNT_RETRIEVE_CHECKED_OUT_COUNTS", IInventoryCountSheet.class);
    /** Query name to retrieve the final count results. */
    public static final IQueryKey<VarianceItem> INVENTORY_COUNT_FINAL_RESULTS_QUERY =
            new QueryKey<>("INVENTORY_COUNT_FINAL_RESULTS",
                    VarianceItem.class);
    /** Query name to retrieve the reports linked to an inventory count variances objects. */
    public static final IQueryKey<IReportLookup> INVENTORY_COUNT_VARIANCE_REPORTS_QUERY =
            new QueryKey<>("INVENTORY_COUNT_VARIANCE_REPORTS", IReportLookup.class);
    /** Query name to determine the size of a count based upon its sections. */
    private static final IQueryKey<GenericAggregateResult> SECTION_SIZE_QUERY =
            new QueryKey<>("INVENTORY_COUNT_SECTION_SIZE", GenericAggregateResult.class);
    /** Query name to count the ledger items that are not in the store layout. */
    private static final IQueryKey<GenericAggregateResult> LEDGER_ITEMS_NOT_IN_LAYOUT_QUERY = new QueryKey<>(
            "INVENTORY_COUNT_LEDGER_ITEMS_NOT_IN_LAYOUT", GenericAggregateResult.class);

    /**
     * Only the instance methods use this; the static helpers work without an injected instance.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Builds the data needed to pass into the logging worker and transaction post.
     *
     * @param argInventoryCount the inventory count to finalize
     * @param argRetailLocationId if the count is physical, the current store id applies.
     * @return count data with variances and a count of all counted items of interest to the log worker
     */
    public static final FinalCountData buildFinalizedCountData(IInventoryCount argInventoryCount,
                                                               int argRetailLocationId) {
        List<VarianceItem> finalCountResults = null;
        // A query with no rows raises ObjectNotFoundException, so the catch turns that into an
        // empty list and the result is never null.
        try {
            //For every item in variance item list
            //Unit Variance = Counted Quantity - Control Quantity
            Map<String, Object> params = new HashMap<>();
            // Organization comes from configuration while the store id comes from the caller, so a
            // physical count can pass the current store.
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", argRetailLocationId);
            params.put("argCountId", argInventoryCount.getInventoryCountId());
            params.put("argCountType", argInventoryCount.getTypeCode());
            finalCountResults = DataFactory.getObjectByQuery(INVENTORY_COUNT_FINAL_RESULTS_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            //No results found, so use an empty list.
            finalCountResults = new ArrayList<>();
        }

        // These are positions in finalCountResults, so the two lists must stay paired; reordering
        // or filtering the results afterwards makes the indices wrong.
        List<Integer> varianceIndices = new ArrayList<Integer>();
        // For every Item that has a Unit Variance value that is not zero store the index of the item
        int index = 0;
        for (Object element: finalCountResults) {
            VarianceItem varianceItem = (VarianceItem)element;
            // Both quantities must be non-null. Counted 7 and control 10 give -3, which is kept;
            // counted 5 and control 5 give zero and are left out.
            BigDecimal unitVariance = varianceItem.getCountedQuantity().subtract(varianceItem.getControlQuantity());
            if (!NumberUtils.isZero(unitVariance)) {
                varianceIndices.add(index);
            }
            index++;
        }
        FinalCountData finalCountData = new FinalCountData();
        finalCountData.setFinalCountResults(finalCountResults);
        finalCountData.setVarianceItemIndices(varianceIndices);
        return finalCountData;
    }

    /**
     * Determine the size of the physical count according to the information held within the
     * {@link PhysicalCountGenerationData} object.
     *
     * @param argPhysicalCountData the data entered by the user for physical count generation.
     * @param argRetailLocationId the store id in which the count is being generated.
     * @return the size of the physical count
     */
    public static int determinePhysicalCountSize(PhysicalCountGenerationData argPhysicalCountData,
            int argRetailLocationId) {
        // Sections that share a bucket fold into one entry, so each bucket is queried once with
        // all its details.
        DtvMultiStorage<String, IInventoryCountSectionDetail> detailsByBucket = new DtvMultiStorage<>();
        DtvMultiStorage<String, String> sectionMerchLevelIds = new DtvMultiStorage<>();
        Map<String, Object> params = new HashMap<>();
        int countSize = 0;

        // Retrieve section details as a whole regardless of section as they share a bucket.
        for (IInventoryCountSection section : argPhysicalCountData.getCountSections()) {
            detailsByBucket.putAll(section.getInventoryBucketId(), section.getSectionDetails());
        }

        for (String bucketId : detailsByBucket.keySet()) {
            // Both holders are reused for every bucket; clearing them keeps one bucket's levels
            // and ids out of the next bucket's query.
            sectionMerchLevelIds.clear();
            params.clear();

            params.put("argRetailLocationId", argRetailLocationId);
            params.put("argInvLocationId", argPhysicalCountData.getInventoryLocationId());
            params.put("argBucketId", bucketId);

            //Default the hierarchy params to placeholder values.
            params.put("@argMerchlevel1Id", Collections.singletonList(String.valueOf(Integer.MIN_VALUE)));
            params.put("@argMerchlevel2Id", Collections.singletonList(String.valueOf(Integer.MIN_VALUE)));
            params.put("@argMerchlevel3Id", Collections.singletonList(String.valueOf(Integer.MIN_VALUE)));
            params.put("@argMerchlevel4Id", Collections.singletonList(String.valueOf(Integer.MIN_VALUE)));
            // Every level key is reset for each bucket, so a level this bucket does not use keeps
            // the single placeholder entry and every list parameter is always present.
            params.put("@argItemId", Collections.singletonList(String.valueOf(Integer.MIN_VALUE)));

            //Add the merch levels for this given bucket so they are filtered correctly in the query.
            for (IInventoryCountSectionDetail detail : detailsByBucket.getList(bucketId)) {
                // Groups ids by level, e.g. details (DEPT,10), (DEPT,20) and (ITEM,A1) give DEPT
                // with [10, 20] and ITEM with [A1].
                sectionMerchLevelIds.put(detail.getMerchandiseHierarchyLevel(),
                        detail.getMerchandiseHierarchyId());
            }

            for (String merchLevel : sectionMerchLevelIds.keySet()) {
                String hierarchyArg;
                // The item level has no merch level number, so its ids go into the item id list
                // instead.
                if (ITEM_HIERARCHY_LEVEL.equals(merchLevel)) {
                    hierarchyArg = "@argItemId";
                } else {
                    // A level code mapping to 2 yields "@argMerchlevel2Id"; a number outside 1 to
                    // 4 adds a key that is not among the defaults above.
                    int merchLevelNumber = MerchHierHelper.getInstance().levelCodeToLevelNumber(merchLevel);
                    hierarchyArg = "@argMerchlevel" + merchLevelNumber + "Id";
                }
                // Replaces the placeholder list for this level with the ids chosen in the
                // sections.
                params.put(hierarchyArg, sectionMerchLevelIds.getList(merchLevel));
            }

            // A bucket's size is the items in its layout sections plus the ledger items not in the
            // layout, both filtered by the same parameters.
            countSize += getAggregateResult(SECTION_SIZE_QUERY, params);
            countSize += getAggregateResult(LEDGER_ITEMS_NOT_IN_LAYOUT_QUERY, params);
        }

        // With no sections the loop never runs and the size is 0.
        return countSize;
    }

    /**
     * Searches the count sheet edit model for a count sheet line item that matches the parameter item.
     *
     * @param argItemId the id of the item for which to search.
     * @param argSheetModel the model
     * @return the found count line item or <b>null</b> if the item was not found on the sheet.
     */
    public static IInventoryCountSheetLineItem findCountLineItem(String argItemId,
                                                                 InventoryCountSheetEditModel argSheetModel) {
        // Ids are matched ignoring case and the first hit wins; a null argItemId matches nothing.
        for (IInventoryCountSheetLineItem lineItem : argSheetModel.getSheetLineItems()) {
            if (lineItem.getItemId().equalsIgnoreCase(argItemId)) {
                return lineItem;
            }
        }
        return null;
    }

    /**
     * Retrieve the count sheet summary data for all sheets on an inventory count.
     *
     * @param argInventoryCountId the Inventory Count ID.
     * @param argRetailLocationId the store id of the count.
     * @return the count sheet results, or an empty list if none were found.
     */

    public static List<InventoryCountSheetResult>  retrieveCountSheetSummary(
            String argInventoryCountId, int argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argCountId", argInventoryCountId);

        //The query object model
        List<InventoryCountSheetResult> countSheetResults = null;
        try {
            // No sheets for the count gives an empty list rather than null.
            countSheetResults = DataFactory.getObjectByQuery(INVENTORY_COUNT_SHEETS, params);
        } catch (ObjectNotFoundException ex) {
            //No object found then make an empty list the model
            countSheetResults = new ArrayList<>();
        }
        return countSheetResults;
    }

    /**
     * Returns the integer aggregate result of the parameter query object.
     *
     * @param argQueryKey the query's key.
     * @param argParams the query's parameters.
     * @return the result, if it exists, or <b>zero</b>.
     */
    private static int getAggregateResult(IQueryKey<GenericAggregateResult> argQueryKey,
                                          Map<String, Object> argParams) {
        // Expects at least one row; only the first row's value is read.
        List<GenericAggregateResult> result = DataFactory.getObjectByQuery(argQueryKey, argParams);
        Number size = result.get(0).getAggregateValue();
        // A null aggregate value counts as zero.
        size = size == null ? 0 : size;
        // intValue drops any fraction and wraps values beyond the int range.
        return size.intValue();
    }

    /**
     * Add an item to a count.
     *
     * @param argItem the item to add
     * @param argQuantity the counted quantity
     * @param argSheetModel the sheet model to add the item to
     */
    public void addItemToCount(IItem argItem, BigDecimal argQuantity, InventoryCountSheetEditModel argSheetModel) {

        // Must be non-zero, or the remainder below throws ArithmeticException.
        int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();

        IInventoryCountSheet currentSheet = argSheetModel.getCountSheet();
        IInventoryCountSheetLineItem newLineItem = DataFactory.createObject(IInventoryCountSheetLineItem.class);
        newLineItem.setInventoryCountId(currentSheet.getInventoryCountId());
        newLineItem.setCountSheetNumber(currentSheet.getCountSheetNumber());
        newLineItem.setItemId(argItem.getItemId());
        newLineItem.setDescription(argItem.getDescription());
        newLineItem.setInventoryBucketId(currentSheet.getInventoryBucketId());
        newLineItem.setAlternateId(argItem.getParentItemId());

        // The new line's 1-based position is one past the current total; the page is its ceiling
        // over the page size. With 20 per page, item 20 lands on page 1 and item 21 on page 2.
        int newItemIndex = argSheetModel.getTotalItems() + 1;
        int pageNumber = newItemIndex % itemsPerPage == 0
                ? newItemIndex / itemsPerPage
                : newItemIndex / itemsPerPage + 1;
        newLineItem.setPageNumber(pageNumber);
        newLineItem.setQuantity(argQuantity);

        argSheetModel.addCountItem(newLineItem);
        // Selecting after adding makes the new line the current one.
        argSheetModel.selectItem(newLineItem);
    }

    /**
     * Adds/increases the quantity of each kit component in a count.
     *
     * @param argKitComponents the components of the kit
     * @param argQuantity the counted quantity of the kit
     * @param argSheetModel the sheet model to update
     */
    public void manageCountKitComponents(List<IKitComponent> argKitComponents, BigDecimal argQuantity,
            InventoryCountSheetEditModel argSheetModel) {

        IInventoryCountSheetLineItem invCountItem = null;
        BigDecimal componentQty = BigDecimal.ZERO;
        IItem itemComponent = null;

        for (IKitComponent component : argKitComponents) {
            // Only used when the component is not already on the sheet.
            itemComponent = ItemLocator.getLocator().lookupItem(component.getComponentItemId());
            // Component quantity is kit quantity times quantity per kit, e.g. 3 kits with 2 per
            // kit give 6.
            componentQty = argQuantity.multiply(BigDecimal.valueOf(component.getQuantityPerKit()));
            invCountItem = findCountLineItem(component.getComponentItemId(), argSheetModel);

            // A component already on the sheet has its quantity increased; otherwise it gets a new
            // line and page.
            if (invCountItem != null) {
                invCountItem.setQuantity(NumberUtils.add(invCountItem.getQuantity(), componentQty));
            } else {
                addItemToCount(itemComponent, componentQty, argSheetModel);
            }

        }
    }
}
