/*
 * Builds a list-view cell that shows an order line detail's tracking number inside the translated
 * label _orderTrackingNumberValue. When the detail has no tracking number, the cell text is null.
 */
package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * ICellDataHandler for the tracking number attached to the order line item.
 */

public class TrackingNumberCellHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks the model against IOrderLineDetail before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);

        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
        String text = null;
        // An empty tracking number leaves the text null, so no label with a blank value is shown.
        if (!StringUtils.isEmpty(orderLine.getTrackingNumber())) {
            IFormattable value = _formattables.getLiteral(orderLine.getTrackingNumber());
            IFormattable label = _formattables.getTranslatable("_orderTrackingNumberValue", value);
            text = label.toString(OutputContextType.VIEW);
        }

        return new CellContent(text);
    }
}
