/*
 * Sends the reserved-order email for the order line details being processed in the operation,
 * keeping only the details that need no shipping.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Sends reserved order confirmation email 
 *  
 * @see dtv.pos.framework.email.EmailTemplateType EmailTemplateType
 */
public class SendReservedOrderEmailWorker extends AbstractSendOrderEmailWorker {

    @Override
    protected List<IOrderLineDetail> getOrderItemsToNotify() {
        List<IOrderLineDetail> orderItems = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        // Example: of three details to process, one needing shipping, the other two go into the
        // email.
        orderItems = orderItems.stream()
            .filter(orderItem -> !OrderUtils.isShippingNecessary(orderItem))
            .collect(Collectors.toList());
        return orderItems;
    }

    protected String getTemplateName() {
        return EmailTemplateType.ORDER_RESERVED.getName();
    }

}
