/*
 * Sends the received-order email when an ORDER-subtype inventory document is being closed, listing
 * every non-void RECEIVED detail of the order. isApplicable also loads the order matching the
 * document into the default scope when none is selected. getOrderItemsToNotify then reads it back
 * through SELECTED_ORDER, so it relies on that value being set.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Sends received order confirmation email 
 *
 * @see dtv.pos.framework.email.EmailTemplateType EmailTemplateType
 */
public class SendReceivedOrderEmailWorker extends AbstractSendOrderEmailWorker {

    @Inject
    private OperationDefaultScope _defaultScope;

    @Override
    public boolean isApplicable(){
        boolean isApplicable = false;
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // A document counts as newly closed when its temporary status is CLOSED but its stored
        // status is not. A document that was already stored as closed does not qualify again.
        boolean newlyClosed = ("CLOSED").equals(doc.getTempStatusCode()) && !("CLOSED").equals(doc.getStatusCode());
        if ("ORDER".equals(doc.getDocumentSubtypeCode()) && newlyClosed) {
            IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
            if (order == null){
                // The order is looked up with the configured organization ID and the document ID
                // as order ID. For ORDER documents, the two IDs are treated as the same key.
                OrderId id = new OrderId();
                id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                id.setOrderId(doc.getDocumentId());
                order = (IOrder) DataFactory.getObjectByIdNoThrow(id);
                // Setting the value in the default operation scope lets later reads of
                // SELECTED_ORDER, including getOrderItemsToNotify, see the loaded order.
                _defaultScope.setValue(ValueKeys.SELECTED_ORDER, order);
            }
            // The inherited check runs only for newly closed ORDER documents. Every other document
            // makes this method return false.
            isApplicable = super.isApplicable();
        }
        return isApplicable;
    }

    @Override
    protected List<IOrderLineDetail> getOrderItemsToNotify(){
        List<IOrderLineDetail> orderItems = new ArrayList<>();
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        for (IOrderLine orderLine : order.getOrderLines()) {
            // Unlike the allocated worker, no other detail's status is checked. Every non-void
            // RECEIVED detail of every line is included.
            List<IOrderLineDetail> orderLineDetails =
                orderLine.getOrderLineDetails()
                    .stream()
                    .filter(dtl -> !dtl.getVoid() && OrderLineStatus.RECEIVED.matches(dtl.getStatusCode()))
                    .collect(Collectors.toList());
            orderItems.addAll(orderLineDetails);
        }
        return orderItems;
    }

    protected String getTemplateName(){
        return EmailTemplateType.ORDER_RECEIVED.getName();
    }
    

}
