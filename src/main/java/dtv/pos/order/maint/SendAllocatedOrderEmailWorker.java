/*
 * Builds the list of order details for an email that uses the received-order template, and only
 * for the order in SELECTED_ORDER. It waits until every non-void detail that needs shipping has
 * reached a settled status, and until then it returns an empty list. The two overrides supply the
 * items and the template name to the inherited order email worker.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Sends allocated order confirmation email 
 * 
 * @see dtv.pos.framework.email.EmailTemplateType EmailTemplateType
 */
public class SendAllocatedOrderEmailWorker extends AbstractSendOrderEmailWorker {

    /**
     * Settled statuses for a shipped detail are received, cancelled, fulfilled and unfulfillable.
     * Any other status code on such a detail holds back the whole order.
     */
    private static final List<String> _legitStatuses = new ArrayList<>();
    static {
        _legitStatuses.add(OrderLineStatus.RECEIVED.getName());
        _legitStatuses.add(OrderLineStatus.CANCELLED.getName());
        _legitStatuses.add(OrderLineStatus.FULFILLED.getName());
        _legitStatuses.add(OrderLineStatus.UNFULFILLABLE.getName());
    }

    /* Notifies about received lines only once no shipped line is still waiting to be received. */
    @Override
    protected List<IOrderLineDetail> getOrderItemsToNotify(){
        List<IOrderLineDetail> orderItems = new ArrayList<>();
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);

        // Example: an order with two shipped details, one RECEIVED and one IN_TRANSIT, matches
        // here, so the method returns an empty list. Void details and details that need no
        // shipping never block.
        boolean hasLineUnreceived = order.getOrderLines().stream().anyMatch(li -> li.getOrderLineDetails().stream()
                .anyMatch(dtl -> !dtl.getVoid() && OrderUtils.isShippingNecessary(dtl) && !_legitStatuses.contains(dtl.getStatusCode())));
        if (!hasLineUnreceived) {
            for (IOrderLine orderLine : order.getOrderLines()) {
                // Once nothing blocks, only non-void RECEIVED details are collected. Cancelled or
                // fulfilled details are left out even though they counted as settled above.
                List<IOrderLineDetail> orderLineDetails = orderLine
                        .getOrderLineDetails()
                        .stream()
                        .filter(dtl -> !dtl.getVoid() && OrderLineStatus.RECEIVED.matches(dtl.getStatusCode()))
                        .collect(Collectors.toList());
                orderItems.addAll(orderLineDetails);
            }
        }
        return orderItems;
    }

    /**
     * Returns the same received-order template that the received-order worker uses.
     */
    protected String getTemplateName(){
        return EmailTemplateType.ORDER_RECEIVED.getName();
    }


}
