package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.xom.order.IOrderQueryResult;

import javax.inject.Inject;

/**
 * Supplies cell data for {@link com.micros.xstore.config.listview.ListViewColumnType} that are mapped to
 * {@link ICellDataHandler} and that use a cell data handler id of {@code WorklistActionCellHandler}.
 */
public class WorklistActionCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Guards the cast below, since the model must be an IOrderQueryResult.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderQueryResult.class);
        IOrderQueryResult orderQueryResult = (IOrderQueryResult) argModel;

        // The action-required value is used as a translation key and rendered for on-screen
        // display.
        IFormattable action = _formattables.getTranslatable(orderQueryResult.getActionRequired());
        return new CellContent(action.toString(OutputContextType.VIEW));
    }
}
