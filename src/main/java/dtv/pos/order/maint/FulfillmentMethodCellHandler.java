/*
 * Builds the list-view cell text for an order line's fulfillment method. Pickup methods use the
 * "_orderDetailMaintFulfillmentAt" translation with the method alone. Other methods use
 * "_orderDetailMaintFulfillmentTo" and add the selected ship method's description when one is set.
 */
package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FulfillmentMethod;

import javax.inject.Inject;

public class FulfillmentMethodCellHandler
    implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an IOrderLineDetail before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;

        FulfillmentMethod fulfillmentMethod = FulfillmentMethod.forName(orderLine.getFulfillmentType());
        // Looks up the same FulfillmentMethod a second time, only to wrap it as a literal
        // argument.
        IFormattable method = _formattables.getLiteral(FulfillmentMethod.forName(orderLine.getFulfillmentType()));

        IFormattable full = null;
        if (fulfillmentMethod.isForPickup()) {
            full = _formattables
                .getTranslatable("_orderDetailMaintFulfillmentAt", new IFormattable[] { method });
        } else if (orderLine.getSelectedShipMethodObject() != null) {
            IFormattable shipping = _formattables
                .getLiteral(orderLine.getSelectedShipMethodObject().getShipperMethodDesc());
            full = _formattables
                .getTranslatable("_orderDetailMaintFulfillmentTo", new IFormattable[] { method, shipping });
        } else {
            full = _formattables
                .getTranslatable("_orderDetailMaintFulfillmentTo", new IFormattable[] { method });
        }

        // Renders the formattable for the VIEW output context.
        return new CellContent(full.toString(OutputContextType.VIEW));
    }
}
