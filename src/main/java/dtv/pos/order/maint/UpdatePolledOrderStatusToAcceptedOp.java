/*
 * Marks the polled, non-void order line details of each order in scope as accepted and records one
 * ORDER transaction naming those orders. Each order is updated and persisted on its own inside the
 * loop. The transaction is completed and persisted only after the loop ends. A training-mode
 * exception returns an error immediately, so orders handled before it stay persisted while no
 * transaction is saved.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderUtil;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets orders from polling to be accepted and creates transaction detailing those orders.
 *
 */
public class UpdatePolledOrderStatusToAcceptedOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(UpdatePolledOrderStatusToAcceptedOp.class);

    @Inject private OrderHelper _orderHelper;
    @Inject private OrderUtil _orderUtil;

    /** {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<IOrder> orders = (List<IOrder>)getScopedValue(ValueKeys.ORDERS_FOR_ACCEPT_ALL);
        
        IPosTransaction transaction = TransactionHelper.createTransaction(TransactionType.ORDER);
        // Stores the status code here, whereas UpdateReceivedItemsOp stores the status name under
        // the same property.
        transaction.setStringProperty("ORDER_STATUS",
            OrderLineStatus.ACCEPTED.getCode());
        
        for (IOrder order: orders) {
            try {
                // One property per order, keyed by its order id; an order appearing twice in the
                // list writes the same property again.
                transaction.setStringProperty("ORDER_ID_" + order.getOrderId(), order.getOrderId());

                List<IOrderLineDetail> orderItems = new ArrayList<>();
                for (IOrderLine orderLine: order.getOrderLines()) {
                    // Keeps only details that are not void and that the order util reports as
                    // polled for acceptance at this store, gathered across every line of the
                    // order.
                    List<IOrderLineDetail> polledItems = orderLine.getOrderLineDetails().stream().filter(
                        dtl -> !dtl.getVoid() && _orderUtil
                            .isPolledForAcceptance(dtl, _stationState.getRetailLocationId()))
                        .collect(Collectors.toList());
                    orderItems.addAll(polledItems);
                }
    
                // This helper overload takes no partial quantities and returns the updated order
                // directly.
                IOrder updatedOrder = _orderHelper.updateOrderLinesStatus(order, orderItems,
                    OrderLineStatus.ACCEPTED, _stationState.getRetailLocationId(),
                    Long.toString(_stationState.getSystemUser().getOperatorId()));
                
                DataFactory.makePersistent(updatedOrder);
            } catch (NotSupportedInTrainingModeException ex) {
                // The exception message is shown to the user as literal text.
                _logger.warn(ex);
                IOpResponse response = HELPER.getErrorResponse(
                    _formattables.getLiteral(ex.getMessage()));
                return response;
            }
        }
        // Reached only when every order was updated; with an empty order list the transaction
        // carries only the status property.
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(transaction);
        return HELPER.completeResponse();
    }
}
