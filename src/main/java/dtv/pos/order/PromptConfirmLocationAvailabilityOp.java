/*
 * Shows the chosen fulfillment location and the current sale line's item, and asks the user to
 * confirm the location. The prompt runs only for order types listed in system configuration, and
 * it is skipped for group shipments. Its text combines the location's id and name, its formatted
 * address and its phone number into one argument. That argument goes into a message whose key
 * comes from the order type, and the response simply completes.
 */
package dtv.pos.order;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IOrderLocationResult;

import java.util.List;

import javax.inject.Inject;

/**
 * This op prompts the user to confirm the selected location for the order item.
 *
 *
 */
public class PromptConfirmLocationAvailabilityOp extends AbstractPromptOp {

    @Inject private OrderMgr _orderMgr;
    @Inject private FormatterFactory _formatters;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_LOCATION_CONFIRMATION";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        List<String> confirmTypes = _sysConfig.getOrderLocationConfirmationPrompt();

        // Both conditions must hold: the order type appears in the configured list, and the order
        // is not a group shipment.
        return confirmTypes.contains(currentOrder.getOrderType()) && !currentOrder.getGroupShipment();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The selected location and the current sale line are both read from scope and must
        // already be set there.
        IOrderLocationResult selectedLocation =
                (IOrderLocationResult) getScopedValue(ValueKeys.SELECTED_ITEM_LOCATION_RESULT);
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        //Line 1 - Location ID - Store Name
        //Line 2 - Store Address
        //Line 3 - Store Phone
        StringBuilder locationInfo = new StringBuilder();
        // The id and the name are each skipped when empty; for example, id 101 and name Main start
        // the text as "101 - Main" followed by a newline.
        if (!StringUtils.isEmpty(selectedLocation.getLocationId())) {
            locationInfo.append(selectedLocation.getLocationId());
            locationInfo.append(" - ");
        }
        if (!StringUtils.isEmpty(selectedLocation.getLocationName())) {
            locationInfo.append(selectedLocation.getLocationName());
            locationInfo.append(StringUtils.NEW_LINE);
        }

        // The address is formatted from the location result itself with the basic address
        // formatter for view output.
        IFormatter addressFormatter = _formatters.getFormatter(FormatterType.BASIC_ADDRESS);
        String formattedAddress = addressFormatter.format(selectedLocation, OutputContextType.VIEW);
        locationInfo.append(formattedAddress);
        locationInfo.append(StringUtils.NEW_LINE);

        // The phone number is appended as it stands, followed by a newline.
        locationInfo.append(selectedLocation.getTelephone());
        locationInfo.append(StringUtils.NEW_LINE);

        String itemId = saleLine.getItemId();
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // The message key depends on the order type, so each type can word its confirmation
        // differently; its arguments are the item id and the location text.
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());
        IFormattable[] paramArgs = new IFormattable[] {_formattables.getLiteral(itemId),
                _formattables.getLiteral(locationInfo.toString()) };
        IFormattable messageArg = _formattables.getTranslatable(
                orderType.getLocationConfirmationMessageKey(), paramArgs);
        return new IFormattable[] {messageArg};
    }
}
