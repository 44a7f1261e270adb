/*
 * Fills a list-view status cell for an inventory location result with translated text. When
 * inventory is available, a drop-ship source shows the drop-ship text, and otherwise a zero or
 * negative available quantity shows the backorder text.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.NumberUtils;

import javax.inject.Inject;

import oracle.retail.xstore.inv.lookup.ILocationResult;

public class QuantityStatusCellHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model type is checked before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ILocationResult.class);
        String text = null;
        ILocationResult result = (ILocationResult)argModel;
        if (result.isInventoryAvailable()) {
            if (result.isDropShip()) {
                text = _formattables.getTranslatable("_orderLocateDropShip").toString(OutputContextType.VIEW);
            } else if (NumberUtils.isNonPositive(result.getAvailableQuantity())) {
                text = _formattables.getTranslatable("_orderLocateBackorder").toString(OutputContextType.VIEW);
            }
        }
        // Text stays null when inventory is unavailable or a non-drop-ship location has a positive
        // quantity, e.g. 3 available gives a cell with null text.
        return new CellContent(text);
    }
}
