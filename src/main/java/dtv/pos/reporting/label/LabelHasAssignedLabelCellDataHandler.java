/*
 * Fills a list view cell for a label item through the default handler only when the item's stock
 * label is one the label configuration knows; otherwise the cell stays blank.
 */
package dtv.pos.reporting.label;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;

/**
 * Checks whether the LabelItem's item has an assigned label and, if it is, return the cell handler
 * for ListView.
 *
 */
public class LabelHasAssignedLabelCellDataHandler extends DefaultCellDataHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, LabelItem.class);
        LabelItem model = (LabelItem) argModel;
        // Each check guards the next: label properties, then a stock label, then that label found
        // by the config helper; a null at any step falls through to the blank cell.
        if (model.getItem().getItemLabelProperties() != null
            && model.getItem().getItemLabelProperties().getStockLabel() != null
            && LabelConfigHelper.getInstance().getLabel(model.getItem().getItemLabelProperties().getStockLabel()) != null) {
            return super.buildCellContent(argColConfig, argModel);
        }
        CellContent nullContent = new CellContent();
        return nullContent;
    }

}
