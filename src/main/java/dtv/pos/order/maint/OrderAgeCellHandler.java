package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.order.OrderUtil;
import dtv.xst.xom.order.IOrderQueryResult;

import javax.inject.Inject;

/**
 * Listview cell handler for the order age column. This column displays formatted description of the
 * {@link IOrderAge} type based upon the {@code IOrderQueryResult#getOrderDate() } value.
 */

public class OrderAgeCellHandler implements ICellDataHandler {

    @Inject private OrderUtil _orderUtil;


    /**
     * {@inheritDoc}
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.
     * ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The cast below relies on this check that the model is an IOrderQueryResult.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderQueryResult.class);
        IOrderQueryResult result = (IOrderQueryResult)argModel;
        // Age is computed from the order date alone.
        IOrderAge age = _orderUtil.calculateOrderAge(result.getOrderDate());
        // The age description is formatted with the "_orderWorklistAge" key and rendered for the
        // view context.
        IFormattable ageDesc = age.getDescription("_orderWorklistAge");
        return new CellContent(ageDesc.toString(OutputContextType.VIEW));
    }

}
