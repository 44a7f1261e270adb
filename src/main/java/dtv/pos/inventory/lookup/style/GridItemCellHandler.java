/*
 * Renders the item column of an item grid. The model must be an ItemGridCell, and a cell that
 * carries an item id shows the translated item label with that id inserted; any other cell gets an
 * empty CellContent.
 */
package dtv.pos.inventory.lookup.style;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;

import javax.inject.Inject;

/**
 * This cell handler presents an Item Cell based either on a scanned id or a built id.
 */
public class GridItemCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Verifies the model is an ItemGridCell before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ItemGridCell.class);
        ItemGridCell cell = (ItemGridCell) argModel;
        // Ids that StringUtils.isEmpty treats as empty produce an empty cell instead of a label
        // with a blank id.
        if (!StringUtils.isEmpty(cell.getItemId())) {
            // The id is wrapped as a literal, so it is inserted into the label as given rather
            // than being translated.
            IFormattable arg = _formattables.getLiteral(cell.getItemId());
            IFormattable label = _formattables.getTranslatable("_itemGridItemLabel", arg);
            return new CellContent(label.toString(OutputContextType.VIEW));
        }
        return new CellContent();
    }
}
