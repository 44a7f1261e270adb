/*
 * Lays out the variants of one item style as a grid of cells for a Swing table. Up to three
 * dimension types, ordered by sort order, serve as rows, columns and pages. With fewer than three,
 * one default page holds everything, and a missing row or column dimension becomes a single
 * default row or column. initialize builds sorted value-to-index maps and header lists, creates
 * the table model, then loads the ITEM_GRID cells for the style and store and files each into its
 * page with row and column indexes. setPage then copies one page's cells into the table model.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.inventory.lookup.style.DefaultItemDimensionValue;
import dtv.pos.inventory.lookup.style.ItemGridCell;
import dtv.pos.inventory.lookup.style.ItemGridPage;
import dtv.ui.UIResourceManager;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.util.ISortable;
import dtv.util.SortOrderComparator;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.itm.IDimensionSummary;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IItemDimensionValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.table.TableModel;

public class ItemGridModel {

    private static final IQueryKey<ItemGridCell> ITEM_GRID =
            new QueryKey("ITEM_GRID", ItemGridCell.class);
    /**
     * Used wherever a dimension is absent: its dimension value keys the single page when there are
     * fewer than three dimensions, and its description labels a lone row or column.
     */
    private static final IDimensionSummary DEFAULT_VALUE = new DefaultItemDimensionValue();

    private IItemDimensionType _pageType = null;
    private IItemDimensionType _rowType = null;
    private IItemDimensionType _columnType = null;
    /**
     * Page values in sorted order, matching the keys of _pageMap; getPageValue indexes into this
     * list.
     */
    private List<IDimensionSummary> _pageHeaders = new ArrayList<>();
    private String _styleId;
    private DefaultCombinedTableModel _tableModel;
    private List<IItemDimensionType> _dimensionTypes = null;
    /**
     * Each maps a dimension value to its zero-based position in sort order, and stays null when
     * there is no column or row dimension respectively.
     */
    private Map<String, Integer> _columnOrder = null;
    private Map<String, Integer> _rowOrder = null;
    /**
     * Keyed by page dimension value; holds a single entry under the default value when there are
     * fewer than three dimensions.
     */
    private final Map<String, ItemGridPage> _pageMap = new HashMap<>();
    private final Comparator<ISortable> _sortComparator = new SortOrderComparator();
    private final List<String> _rowHeaders = new ArrayList<>();
    private final List<String> _columnHeaders = new ArrayList<>();
    @Inject
    private StationState _stationState;
    @Inject
    private FormattableFactory _ff;

    /**
     * Creates an empty 0-by-0 table with no pages and skips injection and initialize.
     */
    public ItemGridModel() {
        _tableModel = new DefaultXstTableModel(0, 0);
    }

    public ItemGridModel(String argStyleId, List<IItemDimensionType> argDimensionTypes) {
        // Runs before initialize, because buildGridData reads the injected _stationState.
        InjectionHammer.forceAtInjectProcessing(this);
        _dimensionTypes = argDimensionTypes;
        _styleId = argStyleId;
        initialize();
    }

    /**
     * The column dimension's description as a literal formatted for view, or the default dimension
     * label when there is no column dimension.
     */
    public String getColumnDescription() {
        return _columnType != null ? _ff.getLiteral(_columnType.getDescription()).toString(OutputContextType.VIEW)
                : DEFAULT_VALUE.getDimension();
    }

    public List<IItemDimensionType> getDimensionTypes() {
        return _dimensionTypes;
    }

    public TableModel getModel() {
        return _tableModel;
    }

    public int getPageCount() {
        return _pageMap.size();
    }

    public String getPageDescription() {
        return _pageType != null
                ? _ff.getLiteral(_pageType.getDescription()).toString(OutputContextType.VIEW)
                : DEFAULT_VALUE.getDimension();
    }

    /**
     * Returns a fresh array, so callers cannot change the stored header list through it.
     */
    public IDimensionSummary[] getPageHeaders() {
        if (_pageHeaders == null) {
            _pageHeaders = new ArrayList<>();
        }
        return _pageHeaders.toArray(new IDimensionSummary[0]);
    }

    /**
     * Clamps out-of-range page numbers: with three headers, 5 becomes 2 and -1 becomes 0.
     */
    public IDimensionSummary getPageValue(int argPageNumber) {
        int page = argPageNumber;
        if (argPageNumber >= _pageHeaders.size()) {
            page = _pageHeaders.size() - 1;
        } else if (argPageNumber < 0) {
            page = 0;
        }
        return _pageHeaders.get(page);
    }

    public String getRowDescription() {
        return _rowType != null ? _ff.getLiteral(_rowType.getDescription()).toString(OutputContextType.VIEW)
                : DEFAULT_VALUE.getDimension();
    }

    /**
     * An unknown page key finds no page and clears the table to empty.
     */
    public void setPage(String argPage) {
        setCurrentValues(_pageMap.get(argPage));
    }

    protected void buildGridData() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argStyleId", _styleId);
        params.put("argOnHandBucketId", ConfigurationMgr.getOnHandInventoryBucketId());

        List<ItemGridCell> results = DataFactory.getObjectByQueryNoThrow(ITEM_GRID, params);
        for (ItemGridCell cell : results) {
            String pageDimension = getPageDimensionValue(cell);
            // A blank page value falls back to the default key, which is present in _pageMap only
            // when there are fewer than three dimensions.
            pageDimension = !StringUtils.isEmpty(pageDimension) ? pageDimension : DEFAULT_VALUE.getDimensionValue();
            ItemGridPage currentPage = _pageMap.get(pageDimension);
            currentPage.addGridCell(cell);

            // Cells whose row or column value is blank or not among the dimension's values keep
            // the index they already carry.
            if (!StringUtils.isEmpty(getRowDimensionValue(cell))) {
                Integer rowIndex = _rowOrder.get(getRowDimensionValue(cell));
                if (rowIndex != null) {
                    cell.setRowIndex(rowIndex);
                }
            }
            if (!StringUtils.isEmpty(getColumnDimensionValue(cell))) {
                Integer columnIndex = _columnOrder.get(getColumnDimensionValue(cell));
                if (columnIndex != null) {
                    cell.setColumnIndex(columnIndex);
                }
            }
        }
    }

    /**
     * Sorts the dimension's values in place with the sort-order comparator and maps each value to
     * its position, so values sorted as S, M, L give {S=0, M=1, L=2}; a repeated value keeps its
     * last position.
     */
    protected Map<String, Integer> buildSortedValues(IItemDimensionType argDimensionType) {
        List<IItemDimensionValue> values = argDimensionType.getDimensionValues();
        Collections.sort(values, _sortComparator);
        Map<String, Integer> sortedValues = new HashMap<>();
        int position = 0;
        for (IItemDimensionValue value : values) {
            sortedValues.put(value.getDimensionValue(), position);
            ++position;
        }
        return sortedValues;
    }

    /**
     * 1-dimension is straight listing, only row headers 2-dimensions is
     * row/column headers 3-dimensions is 2-dimensions per page
     */
    protected void initialize() {
        // Sorts the caller's list in place; after sorting, the first three types become row,
        // column and page, and any further types are ignored.
        Collections.sort(_dimensionTypes, new SortOrderComparator());
        int numberOfDimensions = _dimensionTypes.size();

        if (numberOfDimensions > 0) {
            _rowType = _dimensionTypes.get(0);
            _rowOrder = buildSortedValues(_rowType);
        }
        if (numberOfDimensions > 1) {
            _columnType = _dimensionTypes.get(1);
            _columnOrder = buildSortedValues(_columnType);
        }
        // Each page value gets its own page, added to _pageMap and _pageHeaders in the same sorted
        // order.
        if (numberOfDimensions > 2) {
            _pageType = _dimensionTypes.get(2);
            List<IItemDimensionValue> values = _pageType.getDimensionValues();
            Collections.sort(values, _sortComparator);
            for (IItemDimensionValue value : values) {
                ItemGridPage page = new ItemGridPage(value);
                _pageMap.put(value.getDimensionValue(), page);
                _pageHeaders.add(value);
            }
        } else {
            ItemGridPage page = new ItemGridPage(DEFAULT_VALUE);
            _pageMap.put(DEFAULT_VALUE.getDimensionValue(), page);
            _pageHeaders.add(DEFAULT_VALUE);
        }
        // createTableModel sorts the same value lists with the same comparator, so header position
        // i matches index i in _rowOrder and _columnOrder.
        _tableModel = createTableModel(_rowType, _columnType);
        buildGridData();
    }

    /**
     * A missing dimension yields one row or column labelled with the default description;
     * otherwise the size is the number of that dimension's values.
     */
    private DefaultCombinedTableModel createTableModel(IItemDimensionType argRowDimension,
            IItemDimensionType argColumnDimension) {
        int rowCount = 0;
        int columnCount = 0;

        if (argRowDimension != null) {
            List<IItemDimensionValue> rowValues = argRowDimension.getDimensionValues();
            rowCount = rowValues.size();
            Collections.sort(rowValues, _sortComparator);
            for (IItemDimensionValue rowValue : rowValues) {
                _rowHeaders.add(rowValue.getDescription());
            }
        } else {
            rowCount = 1;
            _rowHeaders.add(DEFAULT_VALUE.getDescription());
        }
        if (argColumnDimension != null) {
            List<IItemDimensionValue> columnValues = argColumnDimension.getDimensionValues();
            columnCount = columnValues.size();
            Collections.sort(columnValues, _sortComparator);
            for (IItemDimensionValue columnValue : columnValues) {
                _columnHeaders.add(columnValue.getDescription());
            }
        } else {
            columnCount = 1;
            _columnHeaders.add(DEFAULT_VALUE.getDescription());
        }

        DefaultCombinedTableModel tableModel = new DefaultXstTableModel(rowCount, columnCount);
        // Every column is made read-only.
        boolean[] editability = new boolean[columnCount];
        Arrays.fill(editability, false);
        tableModel.setColumnEditability(editability);
        // The row header width comes from the UI resource _widthItemGridRow, with 160 as the
        // default passed to getInt.
        tableModel.setRowHeaderWidth(UIResourceManager.getInstance().getInt("_widthItemGridRow", 160));
        return tableModel;
    }

    private String getColumnDimensionValue(ItemGridCell argCell) {
        if (_columnType == null) {
            return null;
        }
        return getDimensionValue(argCell, _columnType.getSequence());
    }

    /**
     * Maps a dimension type's sequence to the matching cell field: 1, 2 and 3 read dimension1,
     * dimension2 and dimension3, and any other sequence yields null.
     */
    private String getDimensionValue(ItemGridCell argCell, int argSequence) {
        String value = null;
        switch (argSequence) {
            case 1 :
                value = argCell.getDimension1();
                break;
            case 2 :
                value = argCell.getDimension2();
                break;
            case 3 :
                value = argCell.getDimension3();
                break;
            default :
                value = null;
        }
        return value;
    }

    /**
     * Without a page dimension, every cell goes to the default page key.
     */
    private String getPageDimensionValue(ItemGridCell argCell) {
        if (_pageType == null) {
            return DEFAULT_VALUE.getDimensionValue();
        }
        return getDimensionValue(argCell, _pageType.getSequence());
    }

    private String getRowDimensionValue(ItemGridCell argCell) {
        if (_rowType == null) {
            return null;
        }
        return getDimensionValue(argCell, _rowType.getSequence());
    }

    /**
     * Builds a fresh row-by-column array sized from the table model and places each cell of the
     * page at its row and column index; positions with no cell stay null.
     */
    private void setCurrentValues(ItemGridPage argGridPage) {
        Object[][] tableData;
        if (argGridPage != null) {
            _tableModel.setRowHeaders(_rowHeaders.toArray());
            _tableModel.setColumnHeaders(_columnHeaders.toArray());
            tableData = new Object[_tableModel.getRowCount()][_tableModel.getColumnCount()];
            for (ItemGridCell cell : argGridPage.getGridCells()) {
                tableData[cell.getRowIndex()][cell.getColumnIndex()] = cell;
            }
        } else {
            _tableModel.setRowHeaders(new Object[0]);
            _tableModel.setColumnHeaders(new Object[0]);
            tableData = new Object[0][0];
        }
        _tableModel.setValues(tableData, _columnHeaders.toArray());
    }

}
