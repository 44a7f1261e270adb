package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.util.DtvMultiStorage;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Edit model for inventory count sheets
 */
public class InventoryCountSheetEditModel
        extends BasicListEditModel {

    private static final String STORE_NUMBER_FIELD          = "storeNumber";
    private static final String COUNT_ID_FIELD              = "countId";
    private static final String COUNT_TYPE_DESCRIPTION_FIELD = "countTypeDescription";
    private static final String COUNT_DESCRIPTION_FIELD = "countDescription";
    private static final String BEGIN_DATE_FIELD            = "beginDate";
    private static final String COUNT_SHEET_NUMBER_FIELD    = "countSheetNumber";
    private static final String COUNT_SECTION_FIELD         = "countSection";
    private static final String COUNT_SECTION_NUMBER_FIELD  = "countSectionNumber";
    private static final String INVENTORY_BUCKET_ID_FIELD = "inventoryBucketId";
    private static final String COUNT_CYCLE_FIELD           = "countCycle";
    private static final String COUNT_SHEET_STATUS_FIELD    = "countSheetStatus";
    public static final String CURRENT_PAGE_FIELD         = "currentPage";
    private static final String PAGE_INDICATOR_FIELD        = "pageIndicator";

    public static final EventEnum ADD_TEMP_COUNT_ITEM         = new EventEnum("add tempCountItem");

    private final IInventoryCountSheet _countSheet;
    private final CountType _countType;
    private final String _countDescription;
    private final Date _countDate;
    protected DtvMultiStorage<Integer, IInventoryCountSheetLineItem> _pageMap;
    private final DtvMultiStorage<Integer, IInventoryCountSheetLineItem> _tempPageMap;
    private final List<IInventoryCountSheetLineItem> _tempItems;
    private List<IInventoryCountSheetLineItem> _countedSheetItems;
    private int _currentPage;
    private boolean _changeOccurred;
    private boolean _usingMobileCountingMode;
    private final EventHandler _countSheetEventHandler;
    private final EventHandler _setLineItemsHandler;

    @Inject
    private EventManager _eventManager;
    @Inject
    private SysConfigAccessor _sysConfig;


    /**
     * Creates an InvetoryCountSheet edit model
     */
    public InventoryCountSheetEditModel(final InventoryCountSheetResult argCountSheet, final String argCountType, final Date argCountDate, final String argCountDescription) {
        // Injection has to run first, because _sysConfig is read below and _eventManager is used
        // to register the handlers; both are still null before this call.
        InjectionHammer.forceAtInjectProcessing(this);

        _tempItems = new ArrayList<IInventoryCountSheetLineItem>();
        _tempPageMap = new DtvMultiStorage<Integer, IInventoryCountSheetLineItem>();
        // The sheet is loaded again by the object id of the passed result, and that loaded object
        // is the one edited and listened to.
        _countSheet = DataFactory.getObjectById(argCountSheet.getObjectId());
        _countType = CountType.forName(argCountType);
        _countDate = argCountDate;
        _countDescription = argCountDescription;
        _countedSheetItems = new ArrayList<IInventoryCountSheetLineItem>();

        // Mobile counting mode is on whenever count sheet mode is switched off in the system
        // configuration.
        _usingMobileCountingMode = !_sysConfig.getInventoryEnableCountSheetMode();
        if (_usingMobileCountingMode) {
            //if First pass through only want to display items that have expected quantities
            if (getCountCycle().intValue() == 1) {
                for (IInventoryCountSheetLineItem item : getSheetLineItems()) {
                    if (item.getQuantity() != null) {
                        _countedSheetItems.add(item);
                    }
                }
            }
            else {
                // On later cycles every line is listed, in a new list taken from
                // getSheetLineItems. Outside mobile mode this list stays empty.
                _countedSheetItems = getSheetLineItems();
            }
        }

        // The page map must exist before setCurrentPage below, which reads it to fill the list.
        _pageMap = new DtvMultiStorage<Integer, IInventoryCountSheetLineItem>();
        buildPageMap(_countSheet);

        // The list is filled before the fields and event handlers are set up.
        setCurrentPage(1);

        addField(STORE_NUMBER_FIELD, Long.class, 10);
        addField(COUNT_ID_FIELD, String.class, 10);
        addField(COUNT_TYPE_DESCRIPTION_FIELD, String.class, 10);
        addField(COUNT_DESCRIPTION_FIELD, String.class, 10);
        addField(BEGIN_DATE_FIELD, Date.class, 10);
        addField(COUNT_SHEET_NUMBER_FIELD, Integer.class, 10);
        addField(COUNT_SECTION_FIELD, String.class, 10);
        addField(COUNT_SECTION_NUMBER_FIELD, Integer.class, 10);
        addField(INVENTORY_BUCKET_ID_FIELD, String.class, 10);
        addField(COUNT_CYCLE_FIELD, Integer.class, 10);
        addField(COUNT_SHEET_STATUS_FIELD, String.class, 10);
        addField(PAGE_INDICATOR_FIELD, String.class, 10);
        addField(CURRENT_PAGE_FIELD, Integer.class);

        _countSheetEventHandler = new EventHandler() {
            @Override
            protected void handle(final Event argEvent) {
                _changeOccurred = true;
            }
        };
        _setLineItemsHandler = new EventHandler() {
            @Override
            protected void handle(final Event argEvent) {
                // The map is cleared before the rebuild. Otherwise old entries would stay next to
                // the rebuilt ones after the sheet's line items are replaced.
                _pageMap.clear();
                buildPageMap(_countSheet);
            }
        };

        // This handler rebuilds the page map only when the sheet's line items are set.
        _eventManager.registerEventHandler(_setLineItemsHandler, _countSheet,
                new NameConstraint(IInventoryCountSheet.SET_COUNTSHEETLINEITEMS));

        // With no constraint, any event from the sheet marks it changed, including the line-items
        // event handled above.
        _eventManager.registerEventHandler(_countSheetEventHandler, _countSheet);

        initializeFieldState();
    }


    /**
     * Adds the specified temp count item to the count sheet
     *
     * @param argNewItem The new temp item to add
     */
    public void addCountItem(final IInventoryCountSheetLineItem argNewItem) {
        // New items stay outside the sheet until commitChanges. They are filed under their own
        // page number so the page views and page totals include them.
        _tempItems.add(argNewItem);
        _tempPageMap.put(argNewItem.getPageNumber(), argNewItem);
        _changeOccurred = true;
    }


    @Override
    public boolean commitChanges() {
        // Pending items move into the sheet and the committed page map before the superclass
        // commits. The pending stores are then emptied so the items are not counted twice.
        for (IInventoryCountSheetLineItem tempItem : _tempItems) {
            getCountSheet().addInventoryCountSheetLineItem(tempItem);
            _pageMap.put(tempItem.getPageNumber(), tempItem);
        }
        _tempItems.clear();
        _tempPageMap.clear();
        _changeOccurred = false;

        return super.commitChanges();
    }


    /**
     * Getter for the begin date
     *
     * @return the begin date
     */
    public Date getBeginDate() {
        return _countDate;
    }


    /**
     * Getter for the count cycle
     *
     * @return The count cycle, 1...n
     */
    public Integer getCountCycle() {
        return _countSheet.getCountCycle();
    }


    /**
     * Getter for the count description.
     *
     * @return the count description
     */
    public String getCountDescription() {
        return _countDescription;
    }


    /**
     * Getter for the line items shown in mobile counting mode.
     *
     * @return the counted sheet line items
     */
    public List<IInventoryCountSheetLineItem> getCountedSheetLineItems() {
        return _countedSheetItems;
    }


    /**
     * Getter for the count id.
     *
     * @return the count id
     */
    public String getCountId() {
        return _countSheet.getInventoryCountId();
    }


    /**
     * Getter for the count section
     *
     * @return The count section
     */
    public String getCountSection() {
        return _countSheet.getSectionId();
    }


    /**
     * Getter for the count section number
     *
     * @return The current count section number, 1...n
     */
    public Integer getCountSectionNumber() {
        return _countSheet.getSectionNumber();
    }


    /**
     * Getter for the countSheet
     *
     * @return the countSheet
     */
    public IInventoryCountSheet getCountSheet() {
        return _countSheet;
    }


    /**
     * Getter for the count sheet number
     *
     * @return The current count sheet number, 1...n
     */
    public Integer getCountSheetNumber() {
        return _countSheet.getCountSheetNumber();
    }


    /**
     * Getter for the count sheet status
     * 
     * @return The description of the current count sheet status
     */
    public String getCountSheetStatus() {
        return CountSheetStatus.forName(_countSheet.getSheetStatus()).getDescription();
    }


    /**
     * Getter for the count type description
     *
     * @return the count type description
     */
    public String getCountTypeDescription() {
        return _countType.getDescription();
    }


    /**
     * Getter for the current page number
     *
     * @return The current page number, 1...n
     */
    public Integer getCurrentPage() {
        return _currentPage;
    }


    /**
     * Getter for the inventory bucket description
     *
     * @return the bucket description
     */
    public String getInventoryBucketId() {
        String bucket = null;
        // The bucket name is shown as formatted for display, not as a raw id.
        IFormattable name = FF.getSimpleFormattable(_countSheet.getInventoryBucketName());
        bucket = name.toString(OutputContextType.VIEW);

        return bucket;
    }


    /**
     * Gets the page indicator string specifying which page the list is on
     *
     * @return A formatted string specifying the current page indication
     */
    public String getPageIndicator() {
        IFormattable currentPage = FF.getLiteral(getCurrentPage());
        // An empty sheet shows one page, so the indicator reads page 1 of 1 rather than 1 of 0.
        int numberOfPages = getTotalPages() == 0 ? 1 : getTotalPages();
        IFormattable totalPages = FF.getLiteral(numberOfPages);
        IFormattable labelText = FF.getTranslatable("_invCountPage", currentPage, totalPages);

        return labelText.toString(OutputContextType.VIEW);
    }


    /**
     * Gets all line items on the count sheet (including the temp items that have not yet been committed)
     *
     * @return All of the sheet line items
     */
    public List<IInventoryCountSheetLineItem> getSheetLineItems() {
        // A new list is built each call, so callers can change it without touching the sheet.
        // Committed lines come first, then pending ones.
        final List<IInventoryCountSheetLineItem> sheetItems = new ArrayList<IInventoryCountSheetLineItem>();
        sheetItems.addAll(getCountSheet().getCountSheetLineItems());
        sheetItems.addAll(_tempItems);

        return sheetItems;
    }


    /**
     * Gets the line items that are on the current sheet page
     *
     * @return All of the sheet line items on this page
     */
    public List<IInventoryCountSheetLineItem> getSheetPageLineItems() {
        final List<IInventoryCountSheetLineItem> pageItems = new ArrayList<IInventoryCountSheetLineItem>();
        // Committed lines on the page come first, then pending lines for the same page.
        pageItems.addAll(_pageMap.getList(_currentPage));
        pageItems.addAll(_tempPageMap.getList(_currentPage));

        return pageItems;
    }


    /**
     * Getter for the store number
     *
     * @return the store number
     */
    public Long getStoreNumber() {
        return _countSheet.getRetailLocationId();
    }


    /**
     * Gets the number of line items on the count sheet, including all current uncommitted items
     *
     * @return The current total line items
     */
    public int getTotalItems() {
        return _countSheet.getCountSheetLineItems().size() + _tempItems.size();
    }


    /**
     * Gets the total number of pages on the count sheet, including pages from uncommitted items
     *
     * @return The total number of pages
     */
    public int getTotalPages() {
        // This counts distinct page numbers, not the highest one. Lines on pages 1 and 3 give 2
        // pages.
        final Set<Integer> pageNumberSet = new HashSet<Integer>(_pageMap.keySet());
        pageNumberSet.addAll(_tempPageMap.keySet());

        return pageNumberSet.size();
    }


    /**
     * @return true if a change occurred since the last commit or revert
     */
    public boolean hasSheetChanged() {
        return _changeOccurred;
    }


    /**
     * @param argSheetLine the count sheet line to move to the end of list
     */
    public void moveItemToEndOfList(final IInventoryCountSheetLineItem argSheetLine) {
        // Any existing entry is removed first, so the line appears once and is always last.
        if (_countedSheetItems.contains(argSheetLine)) {
            _countedSheetItems.remove(argSheetLine);
        }
        _countedSheetItems.add(argSheetLine);
        // The index is taken now, before the UI work runs, and points at the line just appended.
        final int lineIndexInList = _countedSheetItems.size() - 1;
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(_countedSheetItems);
                getSelectionModel().setSelection(lineIndexInList);
            }
        });
    }


    /**
     * Reverts all uncommitted changes.
     */
    @Override
    public void revertChanges() {
        // Only pending items are dropped. The committed page map and the counted list are left as
        // they are.
        _tempItems.clear();
        _tempPageMap.clear();
        _changeOccurred = false;

        super.revertChanges();
    }


    /**
     * Selects the given count sheet line item.
     *
     * @param argSheetLine the item to select
     */
    public void selectItem(final IInventoryCountSheetLineItem argSheetLine) {
        // This switches to the line's own page, then selects the line in the list shown.
        setCurrentPage(argSheetLine.getPageNumber(), argSheetLine);
    }


    /**
     * Selects the next item
     */
    public void selectNextItem() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                int[] selectedIndices = getSelectionModel().getSelections();
                // Selection moves down one row. With no selection, or at the last row, it wraps to
                // the first row.
                int newSelectedIndex = 0;

                if (selectedIndices.length > 0) {
                    int currentIndex = selectedIndices[0];
                    if (currentIndex + 1 < (_usingMobileCountingMode ? getCountedSheetLineItems() : getSheetPageLineItems()).size()) {
                        newSelectedIndex = currentIndex + 1;
                    }
                }

                getSelectionModel().setSelection(newSelectedIndex);
            }
        });
    }


    /**
     * Sets the current page number for this sheet
     *
     * @param argCurrentPage current page number to use
     */
    public void setCurrentPage(final Integer argCurrentPage) {
        setCurrentPage(argCurrentPage, null);
    }


    /**
     * Builds the pagemap that tracks line items per page.
     *
     * @param argCountSheet the count sheet with line items
     */
    protected void buildPageMap(final IInventoryCountSheet argCountSheet) {
        for (IInventoryCountSheetLineItem lineItem : argCountSheet.getCountSheetLineItems()) {
            _pageMap.put(lineItem.getPageNumber(), lineItem);
        }
    }


    /**
     * Sets the current page and shows the items that are on that page
     *
     * @param argCurrentPage current page number to use
     * @param argLineToSelect line to select after setting page
     */
    protected void setCurrentPage(final Integer argCurrentPage, final IInventoryCountSheetLineItem argLineToSelect) {
        // The page number is stored as given, with no range check.
        _currentPage = argCurrentPage;

        final List<IInventoryCountSheetLineItem> sheetLines;

        // When in using mobile counting mode, the lines that get rendered should count the
        // expected lines on pass 1 and any items added to the end of the list on pass 2
        if (_usingMobileCountingMode) {
            sheetLines = this.getCountedSheetLineItems();
        }
        else {
            sheetLines = getSheetPageLineItems();
        }

        // With no line given, the first row is selected. A line not in the shown list gives
        // indexOf's -1, which is passed on as it is.
        final int lineIndexInList = (argLineToSelect == null) ? 0 : sheetLines.indexOf(argLineToSelect);
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(sheetLines);

                // Selection is skipped on an empty list.
                if (!sheetLines.isEmpty()) {
                    getSelectionModel().setSelection(lineIndexInList);
                }
            }
        });
    }
}
