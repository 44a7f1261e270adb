/*
 * List-view cell handler for order line details. It maps the line's fulfillment type through
 * FulfillmentMethod.forName and shows the translated "_orderDetailFulfillmentAt" label for pickup
 * methods or "_orderDetailFulfillmentTo" for any other method, formatted for view output.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FulfillmentMethod;

import javax.inject.Inject;

public class FulfillmentMethodCellHandler implements ICellDataHandler {
    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Models that are not order line details are rejected before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        // Localize the final output, using particular translations according to the fulfillment method
        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
        FulfillmentMethod fulfillmentMethod = FulfillmentMethod.forName(orderLine.getFulfillmentType());
        IFormattable full = null;

        if (fulfillmentMethod.isForPickup()){
            full = _formattables.getTranslatable("_orderDetailFulfillmentAt");
        } else {
            full = _formattables.getTranslatable("_orderDetailFulfillmentTo");
        }

        return new CellContent(full.toString(OutputContextType.VIEW));
    }
}
