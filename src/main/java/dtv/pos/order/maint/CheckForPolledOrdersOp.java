/*
 * Turns the polled orders recorded for this station's retail location into a list ready for an
 * accept-all step. The query results are first loaded as orders, then each one is refreshed
 * through the order helper's lookup and persisted. A refreshed order is kept only if it is not
 * under review and still has a non-void detail that is polled for acceptance here. The kept list
 * goes into the scoped value ORDERS_FOR_ACCEPT_ALL only when no lookup failed; otherwise, or when
 * nothing was polled, an error response is returned.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderQueries;
import dtv.pos.order.OrderUtil;
import dtv.service.ServiceException;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.lookup.AcceptedOrderQueryResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheckForPolledOrdersOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(CheckForPolledOrdersOp.class);

    @Inject
    private OrderHelper _orderHelper;

    @Inject
    private OrderUtil _orderUtil;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // An empty result skips all lookups and goes to the else branch, which returns the
        // _orderAcceptAllNoData error.
        List<AcceptedOrderQueryResult> polledOrders =
                OrderQueries.getPolledOrders(_stationState.getRetailLocationId());
        // The response starts as complete and is replaced only by the error branches below.
        IOpResponse response = HELPER.completeResponse();
        // Set by either lookup failure so that orders collected before the failure are not
        // published.
        boolean hasErrorInLocate = false;

        if (!polledOrders.isEmpty()) {
            List<IOrder> finalPolledOrders = new ArrayList<>();
            List<IOrder> ordersToUpdate = new ArrayList<>();
            // All orders are loaded by id before any lookup is attempted.
            for (AcceptedOrderQueryResult result : polledOrders) {
                OrderId orderId = (OrderId) result.getObjectId();
                IOrder order = DataFactory.getObjectById(orderId);
                ordersToUpdate.add(order);
            }
            IOrder updatedOrder = null;
            for (IOrder order : ordersToUpdate) {
                try {
                    // A ServiceException here is logged as a failure to get the order's status
                    // from the service provider.
                    updatedOrder = _orderHelper.lookupOrder(order, _stationState.getRetailLocationId());

                } catch (NotSupportedInTrainingModeException ex) {
                    _logger.warn(ex);
                    response = HELPER.getErrorResponse(_formattables.getLiteral(ex.getMessage()));
                    hasErrorInLocate = true;
                    // The break abandons the remaining orders, but orders already refreshed
                    // earlier in the loop stay persisted.
                    break;

                } catch (ServiceException ex) {
                    _logger.error("An exception occurred attempting to retrieve the status for order ["
                            + order + "] from the service provider.", ex);
                    setOpState(null);
                    response = HELPER
                            .getErrorResponse(_formattables.getSimpleFormattable("_orderSearchManagementSystemOffline"));
                    hasErrorInLocate = true;
                    break;
                }

                // A null lookup result means the order is neither persisted nor considered for
                // acceptance.
                if (updatedOrder != null) {
                    DataFactory.makePersistent(updatedOrder);
                    if (hasPolledItem(updatedOrder) && !updatedOrder.getUnderReview()) {
                        finalPolledOrders.add(updatedOrder);
                    }
                }
            }
            // Example: with three polled orders where the first qualifies and the second throws,
            // the first stays persisted but the list is not stored.
            if (!finalPolledOrders.isEmpty() && !hasErrorInLocate) {
                setScopedValue(ValueKeys.ORDERS_FOR_ACCEPT_ALL, finalPolledOrders);
            }
        } else {
            IFormattable message = _formattables.getSimpleFormattable("_orderAcceptAllNoData");
            response = HELPER.getErrorResponse(message);
        }

        return response;
    }

    /**
     * Short-circuits on the first non-void detail that the order util reports as polled for
     * acceptance at the station's location; an order with no lines or details gives false.
     */
    protected boolean hasPolledItem(IOrder argOrder) {
        boolean hasPolledItem = argOrder.getOrderLines().stream().anyMatch(
                line -> line.getOrderLineDetails().stream().anyMatch(
                        dtl -> !dtl.getVoid()
                                && _orderUtil.isPolledForAcceptance(dtl, _stationState
                                        .getRetailLocationId())));
        return hasPolledItem;
    }
}
