package dtv.pos.inventory.lookup.style;

import dtv.util.ISortable;
import dtv.xst.dao.itm.IDimensionSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of grid cells whose description and sort order come from one dimension summary.
 */
public class ItemGridPage implements ISortable {

    private final IDimensionSummary _pageInfo;
    private final List<ItemGridCell> _cells = new ArrayList<ItemGridCell>();

    /**
     * Instantiates a {@code ItemGridPage} with the given summary
     * 
     * @param argPageInfo the specified summary
     */
    public ItemGridPage(IDimensionSummary argPageInfo) {
        // The summary is not checked here. A null summary only fails later, in
        // getPageDescription() or getSortOrder().
        _pageInfo = argPageInfo;
    }

    /**
     * Adds an {@code ItemGridCell} to this page
     * 
     * @param argCell the specified cell
     */
    public void addGridCell(ItemGridCell argCell) {
        _cells.add(argCell);
    }

    /**
     * Gets a list of the cells in this page
     * 
     * @return a list of grid cells
     */
    public List<ItemGridCell> getGridCells() {
        // Returns the live list in insertion order. Changes made by callers change this page.
        return _cells;
    }

    /**
     * Gets the description of this page.
     * 
     * @return the description of the page
     */
    public String getPageDescription() {
        return _pageInfo.getDescription();
    }

    /**
     * {@inheritDoc}
     * 
     * @see ISortable#getSortOrder()
     */
    @Override
    public int getSortOrder() {
        return _pageInfo.getSortOrder();
    }

}
