/*
 * Renders the quantity column of an item grid. The model must be an ItemGridCell; when its unit
 * count is set, the count is formatted as a decimal and inserted into a translated quantity label,
 * and otherwise the cell is left empty.
 */
package dtv.pos.inventory.lookup.style;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

/**
 * This cell handler is used to display the quantity label in the item grid
 */
public class GridQuantityCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Verifies the model is an ItemGridCell before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ItemGridCell.class);
        ItemGridCell cell = (ItemGridCell) argModel;
        // Only a null unit count yields an empty cell; a count of zero still produces a label.
        if (cell.getUnitCount() != null) {
            // The count is formatted with the decimal formatter before it is substituted into the
            // label text.
            IFormattable arg = _formattables.getSimpleFormattable(cell.getUnitCount(), FormatterType.DECIMAL);
            IFormattable label = _formattables.getTranslatable("_itemGridQuantityLabel", arg);
            return new CellContent(label.toString(OutputContextType.VIEW));
        }
        return new CellContent();
    }
}
