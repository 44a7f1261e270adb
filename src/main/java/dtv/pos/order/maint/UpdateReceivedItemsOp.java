/*
 * After an inventory receiving document is posted, and only if its subtype is "ORDER", it loads
 * the order whose id equals the document id and sets matching order line details to received. A
 * document line qualifies when its temporary posted count differs from its posted count and is at
 * least its expected count. A qualifying line then matches non-void details whose external order
 * id plus detail line number equals the line's control number, with the same item and a quantity
 * equal to the expected count. The updated order is persisted together with a completed ORDER
 * transaction, and the loaded order is put in scope. Failures are only logged, and the operation
 * always completes.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateReceivedItemsOp extends Operation {
    
    private static final Logger _logger = LogManager.getLogger(UpdateReceivedItemsOp.class);
    private static final Logger _eventLogger = LogManager.getLogger("dtv.xstore.OrderEvent");

    @Inject private OrderHelper _orderHelper;

    /** {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        
        // Documents of any other subtype pass through unchanged.
        if ("ORDER".equals(doc.getDocumentSubtypeCode())) {
            OrderId id = new OrderId();
            // The order key is built from the configured organization and the document id.
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setOrderId(doc.getDocumentId());

            // track which order line details were already matched to a document line so that each
            // detail is added to the update list only once.
            Set<IObjectId> matchedOrderLines = new HashSet<>();

            try {
                IOrder order = (IOrder)DataFactory.getObjectById(id);
                List<IOrderLineDetail> linesToUpdate = new ArrayList<>();

                for (IInventoryDocumentLineItem docLine : doc.getInventoryDocumentLineItems()) {
                    // Example: expected 5, posted 0 and temp posted 5 qualifies; temp posted 4 is
                    // below expected, and temp posted 5 with posted 5 is already counted, so
                    // neither qualifies.
                    if (!NumberUtils.equivalent(docLine.getTempPostedCount(), docLine.getPostedCount())
                        && NumberUtils.isGreaterThanOrEqual(docLine.getTempPostedCount(), docLine.getExpectedCount())) {

                        for (IOrderLine orderLine : order.getOrderLines()) {
                            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                                String orderLineCtrlNumber = orderLineDetail.getExternalOrderId() + orderLineDetail.getDetailLineNumber();

                                if (!orderLineDetail.getVoid()
                                    && orderLineCtrlNumber.equals(docLine.getControlNumber())
                                    && orderLineDetail.getItemId().equals(docLine.getItemId())
                                    && NumberUtils.equivalent(orderLineDetail.getQuantity(), docLine.getExpectedCount())
                                    && !matchedOrderLines.contains(orderLineDetail.getObjectId())) {
                                    linesToUpdate.add(orderLineDetail);
                                    matchedOrderLines.add(orderLineDetail.getObjectId());
                                }
                            }
                        }
                    }
                }

                // Called even when nothing matched, in which case linesToUpdate is empty.
                IOrder updatedOrder = _orderHelper.updateOrderLinesStatus(
                        order, linesToUpdate, OrderLineStatus.RECEIVED,
                        _stationState.getRetailLocationId(), Long.toString(_stationState.getSystemUser().getOperatorId()));

                IPosTransaction transaction = handleTransaction(order, OrderLineStatus.RECEIVED);
                // The transaction and the updated order are persisted in the same call.
                TransactionHelper.persistTransaction(transaction, updatedOrder);

                // The order loaded before the update is placed in scope, not the object the helper
                // returned.
                setScopedValue(ValueKeys.SELECTED_ORDER, order);
            } catch (ObjectNotFoundException ex) {
                // A missing order is written to the order event log and also warned in the class
                // log.
                _eventLogger.error("Receiving was performed for order [" + doc.getDocumentId() + "], "
                        + "but the order could not be found to update its status.");
                _logger.warn("Receiving was performed for order [" + doc.getDocumentId() + "], "
                        + "but the order could not be found to update its status.");
            } catch (Exception ex) {
                // Any other failure is logged and swallowed, so the receiving flow still
                // completes.
                _logger.error("An exception occurred attempting to update the status of order ["
                    + doc.getDocumentId() + "].", ex);
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Creates a completed order transaction recording the status update of an order.
     * @param argOrder the updated order
     * @param argStatus new status of the order
     * @return the completed transaction
     */
    protected IPosTransaction handleTransaction(IOrder argOrder, OrderLineStatus argStatus) {
        // The transaction records the order id and the status name, not its code, and is returned
        // already marked complete but not yet persisted.
        IPosTransaction transaction = TransactionHelper.createTransaction(TransactionType.ORDER);

        transaction.setStringProperty("ORDER_ID", argOrder.getOrderId());
        transaction.setStringProperty("ORDER_STATUS", argStatus.getName());

        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        return transaction;
    }
}
