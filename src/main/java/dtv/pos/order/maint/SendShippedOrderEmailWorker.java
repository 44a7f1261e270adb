/*
 * Sends the shipped-order email for the details being processed, but only when the selected
 * order's type is for delivery. It also adds the current date as shipDate to the inherited
 * template parameters.
 */
package dtv.pos.order.maint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.util.DateUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderType;

import java.util.List;
import java.util.Map;

/**
 * Sends shipped order confirmation email 
 *  
 * @see dtv.pos.framework.email.EmailTemplateType EmailTemplateType
 */
public class SendShippedOrderEmailWorker extends AbstractSendOrderEmailWorker {

    @Override
    protected List<IOrderLineDetail> getOrderItemsToNotify() {
        // Remains null whenever the order type is not for delivery.
        List<IOrderLineDetail> orderItems = null;
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        OrderType orderType = OrderType.forName(order.getOrderType());
        if (orderType.isForDelivery()) {
            orderItems = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        }
        return orderItems;
    }

    @Override
    protected String getTemplateName() {
        return EmailTemplateType.ORDER_SHIPPED.getName();
    }

    @Override
    protected Map<String, Object> getTemplateParams() {
        Map<String, Object> newMap = super.getTemplateParams();
        FormattableFactory ff = FormattableFactory.getInstance();
        // The ship date is the date when the parameters are built, not a date read from the order
        // or a shipment. It is formatted as a long date for document output.
        newMap.put("shipDate", ff.getSimpleFormattable(DateUtils.getNewDate(), FormatterType.DATE_LONG).toString(OutputContextType.DOCUMENT));
        return newMap;
    }
}
