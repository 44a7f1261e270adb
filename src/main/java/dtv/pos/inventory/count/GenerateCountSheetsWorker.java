/*
 * Generates and persists the count sheets for a physical inventory count as a long-running worker.
 * The count sections from the generation data are sorted, and one sheet is built for each section.
 * For every section detail, the worker queries the items at that detail's merchandise-hierarchy
 * level. It then filters and sorts the combined items and turns them into paged line items. Sheets
 * are numbered from 1 in sorted section order and persisted one at a time. Subclasses can change
 * the section order, the item filtering and the alternate item id through the protected hooks.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateCountSheetsWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(GenerateCountSheetsWorker.class);
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * This single comparator instance is shared by every run and is handed out by
     * getSectionComparator, so it must not hold per-run state.
     */
    private final Comparator<IInventoryCountSection> sectionComparator_ = new CountSectionComparator();

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getLongRunningMessage() {
        // This is a translation key for the busy message shown while the worker runs, not literal
        // display text.
        return "_invCountBusyGeneratingSheets";
    }

    @Override
    public boolean isLongRunning() {
        return true;
    }

    protected IInventoryCountSheet buildCountSheet(IInventoryCountSection argSection, IInventoryCount argCount) {
        if (_debugLogging) {
            _logger.debug("Generating count sheet for count section [" + argSection.getSectionId() +
                ", inventory bucket [" + argSection.getInventoryBucketId() + "].");
        }

        IInventoryCountSheet sheet = (IInventoryCountSheet) DataFactory.createObject(IInventoryCountSheet.class);
        sheet.setOrganizationId(argCount.getOrganizationId());
        sheet.setRetailLocationId(argCount.getRetailLocationId());
        sheet.setInventoryCountId(argCount.getInventoryCountId());
        sheet.setCountCycle(1);
        sheet.setInventoryBucketId(argSection.getInventoryBucketId());
        sheet.setInventoryBucketName(argSection.getInventoryBucketName());
        sheet.setSectionId(argSection.getSectionId());
        // The section's sort order doubles as the sheet's section number, so it follows the same
        // ordering the comparator uses.
        sheet.setSectionNumber(argSection.getSortOrder());
        sheet.setSheetStatus(CountSheetStatus.PRELIMINARY.getName());

        List<CountItemQueryResult> sheetItems = new ArrayList<CountItemQueryResult>();
        for (IInventoryCountSectionDetail detail : argSection.getSectionDetails()) {
            Map<String, Object> params = new HashMap<String, Object>();
            String merchLevel = detail.getMerchandiseHierarchyLevel();
            String hierarchyArg;
            // The "ITEM" level selects a single item through argItemId. Any other level code is
            // converted to its hierarchy level number and becomes argMerchLevelN; for example, a
            // code that maps to 3 uses the parameter "argMerchLevel3".
            if ("ITEM".equals(merchLevel)) {
                hierarchyArg = "argItemId";
            }
            else {
                int levelNumber = MerchHierHelper.getInstance().levelCodeToLevelNumber(merchLevel);
                hierarchyArg = "argMerchLevel" + levelNumber;
            }
            params.put(hierarchyArg, detail.getMerchandiseHierarchyId());
            // Each query excludes non-inventoried items.
            params.put("argNonInventoried", false);

            if (_debugLogging) {
                _logger.debug(
                    "Starting retrieval of count sheet items for merch level [" + merchLevel + " - " + detail.getMerchandiseHierarchyId() +
                        "].");
            }
            try {
                List<CountItemQueryResult> queryItems = (List<CountItemQueryResult>) DataFactory.getObjectByQuery(
                    InventoryCountUtils.COUNT_SHEET_ITEMS_QUERY, params);
                // Results from all details are concatenated, so an item matched by two details is
                // added twice at this point; any narrowing is left to filterItems.
                sheetItems.addAll(queryItems);
                if (_debugLogging) {
                    _logger.debug("Finished retrieval of count sheet items for merch level [" + merchLevel + " - " +
                        detail.getMerchandiseHierarchyId() + "].  Number of items = " + queryItems.size() + ".");
                }
            }
            catch (ObjectNotFoundException ex) {
                // A detail with no matches is only logged. A section whose details all find
                // nothing still yields a persisted sheet with no line items.
                _logger.debug(
                    "No count sheet items were found for merch level [" + merchLevel + "] - " + detail.getMerchandiseHierarchyId() +
                        "].");
            }
        }

        _logger.debug("Building count sheet line items...");
        this.buildSheetLineItems(sheet, sheetItems);
        _logger.debug("Finished count sheet line items...");

        return sheet;
    }

    protected void buildSheetLineItems(IInventoryCountSheet argSheet, List<CountItemQueryResult> argSheetItems) {
        // This must be positive, because it is the divisor in the page-number calculation below.
        int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();
        int index = 1;

        List<CountItemQueryResult> filteredItems = this.filterItems(argSheet, argSheetItems);
        // Sorting happens after filtering, so the page numbers follow the sorted order of only the
        // kept items.
        Collections.sort(filteredItems, new CountSheetItemComparator());
        for (CountItemQueryResult item : filteredItems) {
            IInventoryCountSheetLineItem lineItem = (IInventoryCountSheetLineItem) DataFactory.createObject(
                IInventoryCountSheetLineItem.class);
            lineItem.setItemId(item.getItemId());
            lineItem.setDescription(item.getDescription());
            lineItem.setAlternateId(this.getAlternateItemId(item));
            // This is a ceiling division on the 1-based index. With 20 items per page, index 1
            // gives 0 + 1 = 1, index 20 gives 20 / 20 = 1, and index 21 gives 1 + 1 = 2.
            int pageNumber = (index % itemsPerPage == 0) ? (index / itemsPerPage) : (index / itemsPerPage) + 1;
            lineItem.setPageNumber(pageNumber);
            lineItem.setInventoryBucketId(argSheet.getInventoryBucketId());
            argSheet.addInventoryCountSheetLineItem(lineItem);
            index++;
        }
    }

    /**
     * The default applies a new DefaultCountItemFilter to the queried items. Subclasses override
     * this to filter differently, and they receive the sheet being built.
     */
    protected List<CountItemQueryResult> filterItems(IInventoryCountSheet argSheet, List<CountItemQueryResult> argItems) {
        ICountItemFilter itemFilter = new DefaultCountItemFilter();
        return itemFilter.filter(argItems);
    }

    protected String getAlternateItemId(CountItemQueryResult argItem) {
        // The default alternate id is the item's parent item id.
        return argItem.getParentItemId();
    }

    protected Comparator<IInventoryCountSection> getSectionComparator() {
        return sectionComparator_;
    }

    @Override
    protected void performWorkImpl()
        throws Exception {

        PhysicalCountGenerationData data = (PhysicalCountGenerationData) this.getScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA);
        IInventoryCount theCount = (IInventoryCount) this.getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        List<IInventoryCountSection> sections = data.getCountSections();
        Comparator<IInventoryCountSection> comp = this.getSectionComparator();
        // This sorts the list returned by getCountSections in place before any sheet is built.
        Collections.sort(sections, comp);
        int sheetNumber = 0;
        if (_debugLogging) {
            _logger.debug("Generating count sheets for inventory count [" + theCount.getInventoryCountId() + "] based on [" +
                sections.size() + "] count sections that have been defined.");
        }
        for (IInventoryCountSection section : sections) {
            IInventoryCountSheet countSheet = buildCountSheet(section, theCount);

            // The counter is incremented before use, so sheet numbers run 1, 2, 3 and so on in
            // sorted section order.
            sheetNumber++;

            countSheet.setCountSheetNumber(sheetNumber);

            if (_debugLogging) {
                _logger.debug("Saving count sheet [" + sheetNumber + "].");
            }
            // Each sheet is persisted separately as soon as it is numbered, not as one batch after
            // the loop.
            DataFactory.makePersistent(countSheet);
        }
    }
}
