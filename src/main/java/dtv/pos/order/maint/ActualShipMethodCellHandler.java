/*
 * Shows an order line detail's actual shipping method description as list cell text, and gives
 * null text when no actual method is set.
 */
package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

public class ActualShipMethodCellHandler implements ICellDataHandler {
    
    @Inject
    private FormattableFactory _formattables;

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Models that are not order line details are rejected before the cast.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
        IShipperMethod shippingMethod = orderLine.getActualShipMethodObject();
        String text = null;
        if (shippingMethod != null) {
            // The shipper method description is formatted for view output.
            IFormattable method = _formattables.getLiteral(shippingMethod.getShipperMethodDesc());
            text = method.toString(OutputContextType.VIEW);
        }
        return new CellContent(text);
    }

}
