/*
 * Fills a list cell for one order detail line on the order maintenance screen. It fetches the
 * detail edit model from the current mode's station model under the form key, finds the first
 * listed detail that belongs to the same parent order line, and writes text only for that first
 * detail, leaving later details of that line blank. The text is the item id or the item
 * description, chosen by the formatItemId parameter.
 */
package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.IModeController;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings("nls")
public class OrderItemCellHandler implements ICellDataHandler {

    private static final String ORDER_FORM_KEY = "ORDER_MAINTENANCE_DETAIL";

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private FormattableFactory _formattables;

    /**
     * Shows the item id until configured otherwise.
     */
    private boolean _formatItemId = true;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;

        OrderDetailEditModel orderModel = (OrderDetailEditModel) _modeProvider.get()
            .getStationModel()
            .getEditModel(ORDER_FORM_KEY);

        // Parents are compared by identity; since the list is sorted by sequence and detail
        // number, two details of one order line show the item only on the earlier row.
        IOrderLineDetail firstDetailLine = orderModel.getOrderLines().stream()
            .filter(li -> li.getParentOrderLine() == orderLine.getParentOrderLine())
            .findFirst()
            .orElse(null);

        String text = null;
        if (firstDetailLine == orderLine) {
            IFormattable formattable = null;

            if (_formatItemId) {
                formattable = _formattables.getLiteral(orderLine.getItemId());
            } else {
                formattable = _formattables.getLiteral(orderLine.getParentOrderLine().getItem().getDescription());
            }
            text = formattable.toString(OutputContextType.VIEW);
        }

        return new CellContent(text);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched ignoring case; parseBoolean treats anything but "true" in any case
        // as false, and other parameter names are ignored.
        if ("formatItemId".equalsIgnoreCase(argName)) {
            _formatItemId = Boolean.parseBoolean(argValue);
        }

    }

}
