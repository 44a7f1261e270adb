/*
 * Refreshes the status of open orders through the order service and saves the results in one
 * persistence call. Only the primary workstation does any work, and the run is skipped while the
 * store is closing unless the worker was built for end of day. During the day only delayed-pickup
 * orders are refreshed; at end of day every order that is not complete or cancelled is refreshed.
 * When receiving documents are enabled, delayed-pickup orders that need shipping to this store
 * also get a receiving document for their in-transit detail lines, which is saved together with
 * the orders.
 */
package dtv.pos.order;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.EnvironmentHelper;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatusRequestWorker implements Runnable {
    private static final Logger _logger = LogManager.getLogger(StatusRequestWorker.class);
    /**
     * Evaluated once when the class loads, so changing the log level afterward does not switch
     * these debug messages on or off.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    private final boolean _createReceivingDocument;
    private boolean _endOfDay = false;

    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private OrderUtil _orderUtil;
    @Inject
    private EnvironmentHelper _environmentHelper;
    @Inject
    private IPersistenceDefaults _persistenceDefault;

    /**
     * Builds a worker for a regular run, not an end-of-day one.
     */
    public StatusRequestWorker(boolean argCreateReceivingDocument) {
        this(false, argCreateReceivingDocument);
    }

    public StatusRequestWorker(boolean argEndOfDay, boolean argCreateReceivingDocument) {
        InjectionHammer.forceAtInjectProcessing(this);
        _createReceivingDocument = argCreateReceivingDocument;
        _endOfDay = argEndOfDay;
    }

    @Override
    public void run() {
        //If this is not the primary workstation, then don't do anything
        if (_persistenceDefault.getWorkstationId().longValue() != CommonConstants.getPrimaryTerminalId()) {
            return;
        }

        //If this is not the end of day and the store is closing, 
        //then don't request order status.
        if (_endOfDay || !_environmentHelper.isStoreClosing()) {
            // Closed orders are excluded by their status names.
            List<String> notStatuses = new ArrayList<>();
            notStatuses.add(OrderStatus.COMPLETE.getName());
            notStatuses.add(OrderStatus.CANCELLED.getName());

            List<String> orderTypes = new ArrayList<>();
            // This list also limits receiving below, so even at end of day only delayed-pickup
            // orders get receiving documents.
            orderTypes.add(OrderType.DELAYED_PICKUP.getName());

            Map<String, Object> searchCriteria = new HashMap<String, Object>();

            //Only return orders for the current organization
            searchCriteria.put("argOrganizationId", ConfigurationMgr.getOrganizationId());

            //Only return orders that are not complete or cancelled
            searchCriteria.put("@argNotStatusCodes", notStatuses);

            //If this is not the end of day, then only orders with the type of DELAYED_PICKUP should be checked
            if (!_endOfDay) {
                searchCriteria.put("@argOrderTypes", orderTypes);
            }
            List<? extends IOrderQueryResult> searchResults = null;

            List<IDataModel> modelsToPersist = new ArrayList<>();
            try {
                // When the search fails, the run ends without saving anything, and the failure is
                // logged only when debug logging is on.
                searchResults = _orderHelper.searchOrders(searchCriteria);
            } catch (ServiceException ex) {
                if (_debugLogging) {
                    _logger.debug(
                            "A service exception occurred attempting to retrieve orders with criteria [" + searchCriteria
                                    + "].",
                            ex);
                }
                return;
            }
            //Iterate through the search results, looking up as many as we can.
            for (IOrderQueryResult queryResult : searchResults) {

                // Each result is reloaded by id and then refreshed through the order service for
                // this workstation's retail location.
                OrderId orderId = (OrderId) queryResult.getObjectId();
                try {
                    IOrder order = (IOrder) DataFactory.getObjectById(orderId);

                    IOrder updatedOrder = _orderHelper.lookupOrder(order, _persistenceDefault.getRetailLocationId().intValue());

                    //Keep track of this order as one that will need to be persisted
                    modelsToPersist.add(updatedOrder);

                    //If there were any lines that required receiving and that haven't been received,
                    //then create a receiving document for those items.
                    if (_createReceivingDocument && queryResult.isShippingNecessary()
                            && orderTypes.contains(queryResult.getOrderType()) && isReceivingStore(updatedOrder)) {
                        if (_debugLogging) {
                            _logger.debug("Order [" + updatedOrder.getOrderId()
                                    + "] requires receiving and is due in this store.  Handling receiving document now.");
                        }

                        // Collects the non-void detail lines, across all order lines, that are in
                        // transit for receiving at this location; an order with none gets no
                        // document.
                        List<IOrderLineDetail> intransitLines = new ArrayList<>();
                        updatedOrder.getOrderLines().forEach(line -> {
                            intransitLines.addAll(line.getOrderLineDetails().stream()
                                    .filter(dtl -> !dtl.getVoid() 
                                            && _orderUtil.isInTransitForReceiving(dtl, _persistenceDefault.getRetailLocationId().intValue()))
                                    .collect(Collectors.toList()));
                        });
                        if (intransitLines.size() > 0) {
                            // The document is dated today with the time cleared, and a null result
                            // adds nothing to save.
                            IInventoryDocument receivingDoc = _orderHelper.processReceivingDocumentForOrderItems(DateUtils.clearTime(new Date()),
                                    updatedOrder, intransitLines, _persistenceDefault.getRetailLocationId().intValue());
                            if (receivingDoc != null) {
                                modelsToPersist.add(receivingDoc);
                            }
                        }
                    }
                } catch (ServiceUnavailableException ex) {
                    _logger.error("A service not available exception occurred attempting to process a status request for order ["
                            + queryResult.getOrderId() + "].", ex);
                    // An unavailable service stops the loop, but the orders already refreshed are
                    // still saved below.
                    break;
                } catch (NotSupportedInTrainingModeException ex) {
                    // Refusals in training mode are logged at info level, and the loop moves on to
                    // the next order.
                    _logger.info(ex.getMessage());
                } catch (ServiceException ex) {
                    // Any other service error skips only this order.
                    _logger.error(
                            "An exception occurred attempting to process a status request for order ["
                                    + queryResult.getOrderId() + "].",
                            ex);
                }
            }

            //Persist any orders or receiving documents we've found.
            if (!modelsToPersist.isEmpty()) {
                // All refreshed orders and receiving documents are saved in this one call.
                DataFactory.makePersistent(modelsToPersist);
            }
        }
    }

    /**
     * Returns true when any non-void detail line needs shipping, according to OrderUtils, and is
     * fulfilled from this workstation's retail location, according to OrderUtil.
     */
    protected boolean isReceivingStore(IOrder argOrder) {
        boolean isReceivingStore = argOrder.getOrderLines().stream()
                .anyMatch(line -> line.getOrderLineDetails().stream()
                        .anyMatch(dtl -> (!dtl.getVoid() && OrderUtils.isShippingNecessary(dtl)
                                && _orderUtil.isFulfilledFromLocation(dtl, _persistenceDefault.getRetailLocationId().intValue()))));

        return (isReceivingStore);
    }

}
