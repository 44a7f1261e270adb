package dtv.pos.order;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryResultList;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.order.maint.DefaultOrderAge;
import dtv.pos.order.maint.IOrderAge;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.KeyValuePair;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.order.IOrderQueryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * General purpose order utility methods
 *
 *
 */
public class OrderUtil {

    /** Constant representing the default download interval. */
    private static final int DEFAULT_DOWNLOAD_INTERVAL = 15;
    /** Constant representing the default status request interval. */
    private static final int DEFAULT_STATUS_REQUEST_INTERVAL = 60;

    /**
     * Injected collaborators; the two workers below are only created by startPollingProcesses.
     */
    @Inject private ScheduledExecutorService  _executorService;
    @Inject private IPersistenceDefaults      _persistenceDefaults;
    @Inject private StationState              _stationState;
    @Inject private FormattableFactory        _format;
    @Inject private OrderHelper               _orderHelper;
    private OrderDownloadWorker               _downloadWorker;
    /**
     * Guards startPollingProcesses so each instance schedules its two workers at most once.
     */
    private boolean                           _backgroundProcessesStarted   = false;
    private StatusRequestWorker               _statusRequestWorker;
    /** download interval in minutes */
    private int _downloadInterval;
    /** status request interval in minutes */
    private int _statusRequestInterval;
    /** whether a receiving document is created for standard pickups */
    private boolean _createReceivingDocumentForStandardPickups;

    /**
     * Get the IOrderAge entity for the specified date
     *
     * @param argOrderDate the date to get the age for
     * @return the IOrderAge for the supplied date
     */
    public IOrderAge calculateOrderAge(Date argOrderDate) {
        // Delegates entirely to DefaultOrderAge; this instance's state plays no part.
        return DefaultOrderAge.calculateAge(argOrderDate);
    }

    /**
     * This method will return a string representation of the highest priority action to be performed
     * for the supplied set of order lines.
     *
     * The highest priority may be determined by the state of the items in the order.  If the items are in the POLL'd
     * state, they have priority for ACCEPTance over all other actions.  Reserving items is a higher priority than
     * shipping, and shipping is a higher priority than items being ready for pickup.
     *
     *
     * @param orderLines the list of order lines to GET the values from
     * @return _order... represents the highest priority action for the order.
     */
    public String determineActionKey(IQueryResultList<IOrderLineDetail> orderLines, long argRetailLocationId) {
        // Also the result when nothing is counted: an empty list, or no non-void line sourced from
        // this location, still yields the accept key.
        String actionRequired = "_orderWorklistAccept";
        int polledCount = 0;
        int acceptedCount = 0;
        int readyToShipCount = 0;
        int readyForPickupCount = 0;

        // Lines in any status other than POLLED, ACCEPTED or RESERVED are ignored, as are voided
        // lines and lines sourced elsewhere.
        for (IOrderLineDetail line : orderLines) {
            // Only count non-voided lines that are sourced from the argument location
            if (!line.getVoid() && isSourcedFromLocation(line, argRetailLocationId)) {
                if (line.getStatusCode().equals(OrderLineStatus.POLLED.getName())) {
                    polledCount += 1;
                } else if (line.getStatusCode().equals(OrderLineStatus.ACCEPTED.getName())) {
                    acceptedCount += 1;
                } else if (line.getStatusCode().equals(OrderLineStatus.RESERVED.getName())) {
                    // A RESERVED line counts toward exactly one of ship or pickup, depending on
                    // whether it needs shipping.
                    if (OrderUtils.isShippingNecessary(line)) {
                        readyToShipCount += 1;
                    } else {
                        readyForPickupCount += 1;
                    }
                }
            }
        } // for

        // now do the prioritization
        if (polledCount > 0) {
            // The first non-zero count wins, so one POLLED line outranks any number of accepted or
            // reserved lines. The keys are returned exactly as written and must match the
            // translation keys.
            actionRequired = "_orderWorklistAccept";
        } else if (acceptedCount > 0) {
            actionRequired = "_orderWorklistReserve";
        } else if (readyToShipCount > 0) {
            actionRequired = "_orderWorklistShip";
        } else if (readyForPickupCount > 0) {
            actionRequired = "_orderWorkListPickup";
        }

        return actionRequired;
    }

    /**
     * This method will return an integer priority representing the priority of all items in the order.
     * The integer returned comes from the shipping priority on the shipper method for each item in the order.
     *
     * If there are no shipped items in the order, then this method will return -1.
     *
     * If there are multiple shipping methods on items of the order, then we will return the
     * highest priority of all the methods found (with zero returning as the highest priority.
     *
     *
     * @param argOrderLines a list of order line details
     * @param argRetailLocationId the retail location id
     * @return int an order priority as retrieved from the database
     */
    public int determinePriority(List<IOrderLineDetail> argOrderLines, long argRetailLocationId) {
        // -1 is returned when no non-void, locally sourced line needs shipping. Lower numbers rank
        // higher, so zero is the top priority.
        int currentPriority = -1;
        for (IOrderLineDetail orderLine : argOrderLines) {
            if (!orderLine.getVoid() && isSourcedFromLocation(orderLine, argRetailLocationId)
                    && OrderUtils.isShippingNecessary(orderLine)) {
                IShipperMethod shippingMethod = orderLine.getSelectedShipMethodObject();
                // A line with no selected ship method counts as priority 0, the highest, so it
                // outranks every configured method.
                int priority = 0;
                if (shippingMethod != null) {
                    priority = shippingMethod.getPriority();
                }

                // The first qualifying line is taken as-is, even if negative. After that, negative
                // priorities never replace it, and while the current value is negative the next
                // line overwrites it. Example: 3, 1, 5 gives 1; -2 then 4 gives 4.
                if (currentPriority < 0) {
                    // This is the first, so set it as the currentPriority
                    currentPriority = priority;
                } else if (priority >= 0 && currentPriority > priority) {
                    // This one is higher priority, so save it off
                    currentPriority = priority;
                }
            }
        } // for

        return currentPriority;
    }

    /**
     * This method will retrieve a list of cancellable item lists from the provided order. If the
     * argRetailLocationId is the same as the placement location, regardless of who is supposed to ship
     * or pickup the order line, then the item will be cancellable. If the argRetailLocationId is not
     * the placement location, then it needs to be cancellable and the order line detail needs to be
     * fulfilled from the specific location.
     *
     * @param argOrder                the order
     * @param argRetailLocationId     the retail location id
     * @return cancellableItemList    the cancellable item list
     */
    public List<IOrderLineDetail> getCancellableItemList(IOrder argOrder, long argRetailLocationId) {
        // Never returns null; a null order gives an empty list.
        List<IOrderLineDetail> cancellableItemList = new ArrayList<IOrderLineDetail>();

        if (argOrder != null) {
            // Location ids on orders and modifiers are strings, so the numeric id is compared in
            // its decimal form, e.g. 101 becomes "101".
            String locationId = String.valueOf(argRetailLocationId);
            // The placement location may cancel any cancellable line, whoever fulfils it. Other
            // locations may cancel only lines they fulfil.
            boolean isPlacmentLocation = locationId.equals(argOrder.getOrderLocationId());
            // Determine the list of cancellable statuses
            List<OrderLineStatus> cancellableStatus =
            		OrderConstants.getCancellableOrderLineStatuses();
            for (IOrderLine line : argOrder.getOrderLines()) {
                for (IOrderLineDetail dtl : line.getOrderLineDetails()) {
                    if (cancellableStatus.contains(OrderLineStatus.forName(dtl.getStatusCode()))
                        && !dtl.getVoid() && (isPlacmentLocation || isFulfilledFromLocation(dtl, argRetailLocationId))) {
                        // A detail is added once per occurrence, in order-line then detail order.
                        cancellableItemList.add(dtl);
                    }
                }
            }
        }

        return cancellableItemList;
    }

    /**
     * This method is responsible for getting key-value data representing the number of order to get processed through
     * other screens, as well as information about those orders.
     *
     *
     * @return Collection of KeyValuePairs that need to be acted upon.
     */
    public Collection<KeyValuePair<String, String>> getDetailData() {
        // Returns an empty list when there are no new orders. The unfulfillable count is shown
        // only alongside new-order data, and the pairs are added in display order.
        List<KeyValuePair<String, String>> details = new ArrayList<KeyValuePair<String, String>>();
        List<IOrderQueryResult> newOrders = OrderQueries.getNewOrders(_stationState.getRetailLocationId());

        BigDecimal unfulfillableOrderLineCount = OrderQueries.getUnfulfillableOrderLineCount(_stationState
                .getRetailLocationId());
        if (!newOrders.isEmpty()) {
            // Only queried when there are new orders, because the awaiting-reserve count reads the
            // first row unconditionally.
            List<DefaultQueryResult> orderLines = OrderQueries.getOrderLines(getOrderIdList(newOrders));

            details.add(new KeyValuePair<String, String>(_format.getTranslatable("_orderMessageDetailNewOrders")
                    .toString(OutputContextType.VIEW), String.valueOf(newOrders.size())));
            details.add(new KeyValuePair<String, String>(_format.getTranslatable("_orderMessageDetailItems")
                    .toString(OutputContextType.VIEW), getOrderItemsAwaitingReserveCount(orderLines).toString()));

            details.add(new KeyValuePair<String, String>(_format.getTranslatable("_orderMessageDetailAveAge")
                    .toString(OutputContextType.VIEW), getAverageAge(newOrders)));
            details.add(new KeyValuePair<String, String>(_format.getTranslatable("_orderMessageDetailOldest")
                    .toString(OutputContextType.VIEW), getOldestOrderAge(newOrders)));
            details.add(new KeyValuePair<String, String>(_format.getTranslatable(
                    "_orderMessageDetailUnfulfillableOrdersLines").toString(OutputContextType.VIEW),
                    String.valueOf(unfulfillableOrderLineCount)));
        }
        return details;
    }

    /**
     * Get the download interval
     *
     * @return download interval in minutes
     */
    public int getDownloadInterval() {
        // Zero means not configured; startPollingProcesses then uses the default.
        return _downloadInterval;
    }

    /**
     * This method will retrieve a list of non-cancellable items not in cancelled state from an
     * order
     *
     * @param argOrder
     *            the order
     *
     * @return itemList the non-cancellable item list
     */
    public List<IOrderLineDetail> getNonCancellableItemList(IOrder argOrder) {
        List<IOrderLineDetail> nonCancellableItemList = new ArrayList<IOrderLineDetail>();

        if (argOrder != null) {
            // Determine the list of cancellable statuses
            List<OrderLineStatus> cancellableStatus =
            		OrderConstants.getCancellableOrderLineStatuses();

            for (IOrderLine orderLine : argOrder.getOrderLines()) {
                for (IOrderLineDetail lineDetail : orderLine.getOrderLineDetails()) {
                	// Keeps only details that are neither cancelled, nor in a cancellable status,
                	// nor voided. Each detail must have a non-null status code.
                	if (!lineDetail.getStatusCode().equals(OrderLineStatus.CANCELLED.getName())
                			 && !cancellableStatus.contains(OrderLineStatus.forName(lineDetail.getStatusCode()))
                			 && !lineDetail.getVoid()) {
                        nonCancellableItemList.add(lineDetail);
                	}
                }
            }
        }

        return nonCancellableItemList;
    }

    /**
     * This method is responsible for getting the count of unreserved items in a group of orders.
     *
     *
     * @param argOrderLines the group of order lines
     * @return the count of items which are awaiting reservation
     */
    public BigDecimal getOrderItemsAwaitingReserveCount(List<DefaultQueryResult> argOrderLines) {
        // the count is pre-aggregated by the query into the "totalItems" column of the first row
        if (argOrderLines.get(0).get("totalItems") == null) {
            // A null aggregate, e.g. when the rows carry no quantity, is shown as zero rather than
            // "null".
            return BigDecimal.ZERO;
        } else {
            // Requires at least one row; an empty list throws IndexOutOfBoundsException.
            return (BigDecimal) argOrderLines.get(0).get("totalItems");
        }
    }

    /**
     * This method will query for and return a list of order query results that represent the orders that need
     * to be processed by the status and processes in relation to the provided location.
     *
     *
     * @param argRetailLocationId the location for which to check for orders that need to be processed
     * @return List of IOrderQueryResult entities that need to be processed by the identified location ordered by
     * the priority of the items.
     */
    public List<IOrderQueryResult> getOrderWorkList(long argRetailLocationId) {
        // Same search query as the general order search, scoped to organization and source
        // location, with every name, phone and order-id filter left null.
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        queryParams.put("argWorklistSourceLocationId", String.valueOf(argRetailLocationId));
        queryParams.put("argFirstNameSubquery", null);
        queryParams.put("argLastNameSubquery", null);
        queryParams.put("argTelephoneSubquery", null);
        queryParams.put("argOrderIdSubquery", null);

        List<IOrderQueryResult> results = DataFactory.getObjectByQueryNoThrow(OrderConstants.ORDER_SEARCH_QUERY,
                queryParams);

        // Action and priority are only filled in here, one extra query per order, so this must run
        // before the sort.
        cleanUpResults(results, argRetailLocationId);

        // and sort the list
        Collections.sort(results, new OrderResultWithPriorityComparator());

        return results;
    }

    /**
     * Get the status request interval
     * @return the status request interval to get status requests in
     */
    public int getStatusRequestInterval() {
        // Zero means not configured; startPollingProcesses then uses the default.
        return _statusRequestInterval;
    }

    /**
     * Determine whether the order line was accepted for reservation at the location specified.
     *
     *
     * @param argOrderLineDetail the order line to determine the state of.
     * @param argSourceLocationId the location that the order item is soured from.
     * @return true if the item is sourced from the location, and it has been accepted for reservation.
     * false if the item is not sourced from the location, or if it had not yet been accepted.
     */
    public boolean isAcceptedForReservation(IOrderLineDetail argOrderLineDetail, long argSourceLocationId) {
        // True only for ACCEPTED status combined with a source-location match.
        boolean isPolledForAcceptance = isSourcedFromLocation(argOrderLineDetail, argSourceLocationId)
                && OrderLineStatus.ACCEPTED.matches(argOrderLineDetail.getStatusCode());
        return isPolledForAcceptance;
    }

    /**
     * Get the value of the argument "createReceivingDocumentForStandardPickups"
     *
     * @return the value of "createReceivingDocumentForStandardPickups".
     */
    public boolean isCreateReceivingDocumentForStandardPickups() {
        return _createReceivingDocumentForStandardPickups;
    }

    /**
     * Determine if the orderline is intended to be filled from the specified location.
     *
     *
     * @param argOrderLineDetail the order to determine the state of
     * @param argFulfillingLocationId the location that may be intended to filfill the status of the supplied order.
     * @return true if the order is intended to be filled by the location, false otherwise.
     */
    public boolean isFulfilledFromLocation(IOrderLineDetail argOrderLineDetail, long argFulfillingLocationId) {
        String fulfillingLocationId = String.valueOf(argFulfillingLocationId);
        // A detail without a fulfillment modifier is never fulfilled from any location.
        boolean isFulfilledFromLocation = argOrderLineDetail.getFulfillmentModifier() != null
                && fulfillingLocationId.equals(argOrderLineDetail.getFulfillmentModifier().getLocationId());
        return isFulfilledFromLocation;
    }

    /**
     * Determine if the orderline is waiting to be received from the specified location.
     *
     *
     * @param argOrderLine the order to determine the state of
     * @param argFulfillingLocationId the location that may be intended to ship the status of the supplied order.
     * @return true if the order is intended to be shipped to the location, false otherwise.
     */
    public boolean isInTransitForReceiving(IOrderLineDetail argOrderLine, long argFulfillingLocationId) {
        // Either in-transit status counts. The check uses the fulfillment location, not the source
        // location.
        boolean isInTransitForReceiving = (OrderLineStatus.IN_TRANSIT.matches(argOrderLine.getStatusCode()) || OrderLineStatus.IN_TRANSIT_POLLED
                .matches(argOrderLine.getStatusCode())) && isFulfilledFromLocation(argOrderLine, argFulfillingLocationId);
        return isInTransitForReceiving;
    }

    /**
     * Determine whether the order line is waiting at the location specified to be accepted for reservation.
     *
     *
     * @param argOrderLineDetail the order line to determine the state of.
     * @param argSourceLocationId the location that the order item is soured from.
     * @return true if the item is sourced from the location, and it has yet to be accepted for reservation.
     * false if the item is not sourced from the location, or if it has already been accepted.
     */
    public boolean isPolledForAcceptance(IOrderLineDetail argOrderLineDetail, long argSourceLocationId) {
        boolean isPolledForAcceptance = isSourcedFromLocation(argOrderLineDetail, argSourceLocationId)
                && OrderLineStatus.POLLED.matches(argOrderLineDetail.getStatusCode());
        return isPolledForAcceptance;
    }

    /**
     * Determine if the order is waiting to be received at the specified location.
     *
     *
     * @param argOrderLine the order to determine the state of
     * @param argFulfillingLocationId the location that may be intended to have received the status of the supplied order.
     * @return true if the order is intended to be received at the location, false otherwise.
     */
    public boolean isReceivedForPickup(IOrderLineDetail argOrderLine, long argFulfillingLocationId) {
        // RECEIVED status at the fulfilling location; the source location plays no part.
        boolean isReceivedForPickup = isFulfilledFromLocation(argOrderLine, argFulfillingLocationId)
                && OrderLineStatus.RECEIVED.matches(argOrderLine.getStatusCode());
        return isReceivedForPickup;
    }

    /**
     * Determine whether the order line is waiting at the location specified to be picked up.
     *
     *
     * @param argOrderLine the order line to determine the state of.
     * @param argSourceLocationId the location that the order item is soured from.
     * @return true if the item is sourced from the location, and it is waiting to be picked up.
     * false if the item is not sourced from the location, or if it is no longer waiting to be picked up.
     */
    public boolean isReservedForPickup(IOrderLineDetail argOrderLine, long argSourceLocationId) {
        // For a RESERVED line sourced here, exactly one of this and isReservedForShipping is true.
        boolean isReservedForPickup = isSourcedFromLocation(argOrderLine, argSourceLocationId)
                && OrderLineStatus.RESERVED.matches(argOrderLine.getStatusCode())
                && !OrderUtils.isShippingNecessary(argOrderLine);
        return isReservedForPickup;
    }

    /**
     * Determine whether the order line is waiting at the location specified to be shipped/reserved.
     *
     *
     * @param argOrderLineDetail the order line to determine the state of.
     * @param argSourceLocationId the location that the order item is soured from.
     * @return true if the item is sourced from the location, the status is reserved,
     * and shipping is necessary.
     * false if the item is not sourced from the location, or if it is not reserved,
     * or does not need shipping.
     */
    public boolean isReservedForShipping(IOrderLineDetail argOrderLineDetail, long argSourceLocationId) {
        // The complement of isReservedForPickup among RESERVED lines sourced here.
        boolean isReservedForShipping = isSourcedFromLocation(argOrderLineDetail, argSourceLocationId)
                && OrderLineStatus.RESERVED.matches(argOrderLineDetail.getStatusCode())
                && OrderUtils.isShippingNecessary(argOrderLineDetail);
        return isReservedForShipping;
    }

    /**
     * This method is responsible for determining if the supplied order line detail line is intended
     * to be shipped/pollable from the specified argument location.
     *
     *
     * @param argOrderLineDetail the order to determine the state of
     * @param argSourceLocationId the location that is intended to have polled/shipped the status of the supplied order.
     * @return true if the order is intended to be shipped from the location, false otherwise.
     */
    public boolean isSourcedFromLocation(IOrderLineDetail argOrderLineDetail, long argSourceLocationId) {
        String sourceLocationId = String.valueOf(argSourceLocationId);
        // A detail without a source modifier is never sourced from any location. A stored id with
        // another text form, e.g. "0101", does not match 101.
        boolean isSourcedFromLocation = argOrderLineDetail.getSourceModifier() != null
                && sourceLocationId.equals(argOrderLineDetail.getSourceModifier().getLocationId());
        return isSourcedFromLocation;
    }

    /**
     * Prorate a divided shipping fee, to ensure that we don't lose precision while bringing the shipping
     * fee/fee tax to the tender.
     *
     *
     * @param argOrder the order that holds the information.
     * @param argLineDetails the line details to update with fee changes.
     */
    public void prorateShippingFeeAndShippingFeeTax(IOrder argOrder, List<IOrderLineDetail> argLineDetails) {
        // An empty detail list leaves everything unchanged. Otherwise every detail gets an equal
        // share of the order's fee and fee tax, kept at 6 decimals with the configured currency
        // rounding mode.
        BigDecimal aggregatedTotal = BigDecimal.ZERO;
        BigDecimal newFeeAmount = OrderUtils.getShippingFeeAmount(argOrder);
        BigDecimal newFeeTaxAmount = OrderUtils.getShippingFeeTaxAmount(argOrder);
        if (!argLineDetails.isEmpty()) {
            // Example: a fee of 10.00 over 3 details gives 3.333333 each, and 3 shares total
            // 9.999999; the missing 0.000001 is corrected below.
            BigDecimal proratedValue = newFeeAmount.divide(BigDecimal.valueOf(argLineDetails.size()),
                            6, ConfigurationMgr.getLocalCurrencyRoundingMode());
            BigDecimal proratedTaxValue = newFeeTaxAmount.divide(BigDecimal.valueOf(argLineDetails.size()),
                            6, ConfigurationMgr.getLocalCurrencyRoundingMode());
            IFeeModifier lastOne = null;
            IBalanceModifier lastOneBalance = null;
            for (IOrderLineDetail lineDetail : argLineDetails) {
                // A share is counted for every detail, including those skipped below for lacking
                // modifiers, so the remainder is measured against size() full shares.
                aggregatedTotal = aggregatedTotal.add(proratedValue.add(proratedTaxValue));
                IFeeModifier shipFeeModifier = OrderUtils.getShippingFee(lineDetail);
                IBalanceModifier balanceModifier = OrderUtils.getDepositModifier(lineDetail);
                // if no shipFee, we can't prorate a shipFee...
                if (shipFeeModifier != null && balanceModifier != null) {
                    // adjust the line deposit value to include the new deposit
                    balanceModifier.setAmount(OrderUtils
                                    .getDepositAmount(lineDetail)
                                    .subtract(shipFeeModifier.getAmount()
                                                    .add(shipFeeModifier.getTaxAmount()))
                                                    .add(proratedValue.add(proratedTaxValue)));
                    // The deposit must be recalculated before these setters, because it subtracts
                    // the old fee and tax. Example: deposit 50.00, old fee 5.00 plus tax 0.40, new
                    // share 3.600000 gives 48.200000.
                    shipFeeModifier.setAmount(proratedValue);
                    shipFeeModifier.setTaxAmount(proratedTaxValue);
                    lastOne = shipFeeModifier;
                    lastOneBalance = balanceModifier;
                }
            }
            // No correction is made when no detail had both a fee and a deposit modifier. The
            // whole remainder, fee and tax together, goes onto the last adjusted detail's fee
            // amount and deposit; its tax amount is not touched.
            if (!NumberUtils.equivalent(newFeeAmount.add(newFeeTaxAmount), aggregatedTotal) && lastOne != null) {
                // This is a rounding issue, apply the missing money to the
                // last one in the list
                BigDecimal error = newFeeAmount.add(newFeeTaxAmount).subtract(aggregatedTotal);
                // Fix the shipping fee
                lastOne.setAmount(lastOne.getAmount().add(error));
                // And fix the deposit
                if(lastOneBalance != null && lastOneBalance.getAmount() != null) {
                    // A deposit with a null amount is left as-is, while the fee still receives the
                    // remainder.
                    lastOneBalance.setAmount(lastOneBalance.getAmount().add(error));
                }
            } // if not equal
        } // if !empty
    }

    /**
     * Set whether or not the "Create receiving document for standard pickups" parameter is found to be "true" or not
     *
     * @param argCreateReceivingDocumentForStandardPickups the new value of "Create receiving document for standard pickups" parameter
     */
    public void setCreateReceivingDocumentForStandardPickups(boolean argCreateReceivingDocumentForStandardPickups) {
        // Read only when the workers are built, so a change after startPollingProcesses has no
        // effect on them.
        _createReceivingDocumentForStandardPickups = argCreateReceivingDocumentForStandardPickups;
    }

    /**
     * Set the download interval
     * @param argDownloadInterval the download interval in minutes
     */
    public void setDownloadInterval(int argDownloadInterval) {
        // Read only at startPollingProcesses; a later change does not reschedule the running
        // worker.
        _downloadInterval = argDownloadInterval;
    }

    /**
     * Set the Status Request Interval
     * @param argStatusRequestInterval interval in minutes to send out a status request
     */
    public void setStatusRequestInterval(int argStatusRequestInterval) {
        // Read only at startPollingProcesses; a later change does not reschedule the running
        // worker.
        _statusRequestInterval = argStatusRequestInterval;
    }

    /**
     * This method is responsible for initiating any polling processes that are used to check and download order
     * messages.
     */
    public void startPollingProcesses() {
        if (!_backgroundProcessesStarted) {
            // Set before scheduling, so repeated calls on this instance do nothing. A second
            // instance schedules its own pair of workers.
            _backgroundProcessesStarted = true;
            // Zero falls back to 15 minutes for downloads and 60 for status requests. A negative
            // value is passed through, and scheduleWithFixedDelay rejects a delay of zero or less
            // with IllegalArgumentException.
            int dlInterval = _downloadInterval == 0 ? DEFAULT_DOWNLOAD_INTERVAL : _downloadInterval;
            // The interval and receiving-document flag are copied into the workers here.
            _downloadWorker = new OrderDownloadWorker(_orderHelper, _persistenceDefaults, dlInterval, _createReceivingDocumentForStandardPickups);
            _statusRequestWorker = new StatusRequestWorker(_createReceivingDocumentForStandardPickups);

            int srInterval = _statusRequestInterval == 0 ? DEFAULT_STATUS_REQUEST_INTERVAL : _statusRequestInterval;
            // The initial delay equals the interval, so the first download runs one interval after
            // start, not immediately. Each later run starts one interval after the previous run
            // ends.
            _executorService.scheduleWithFixedDelay(_downloadWorker, dlInterval, dlInterval, TimeUnit.MINUTES);
            _executorService.scheduleWithFixedDelay(_statusRequestWorker, srInterval, srInterval, TimeUnit.MINUTES);
        }
    }

    /**
     * This method is responsible for updating any notifications on the order workflow system.
     */
    public void updateNotification() {
        // Does nothing until startPollingProcesses has created the download worker.
        if (_downloadWorker != null) {
            _downloadWorker.updateNotifications();
        }
    }

    /**
     * This method is responsible for querying for and setting some fairly calculated values on an IOrderQueryResult
     * entity after it is posted from the database.  Setting the values for this entity prior to an acutal query not
     * poissible through the data layer query mechanism.
     *
     * @param argResults the list of results to clean up.
     * @param argRetailLocationId the location that the action and priority are calculated in relation to.
     */
    @SuppressWarnings("unchecked")
    private void cleanUpResults(List<IOrderQueryResult> argResults, long argRetailLocationId) {
        // One map is reused and cleared for each result, so no parameter carries over between
        // orders.
        Map<String, Object> queryParams = new HashMap<String, Object>();
        for (IOrderQueryResult result : argResults) {
            queryParams.clear();
            queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            queryParams.put("argOrderId", result.getOrderId());
            IQueryResultList<IOrderLineDetail> orderLines = 
            		DataFactory.getObjectByQueryNoThrow(OrderConstants.ORDER_LINES_SEARCH_BY_ORDER_ID_QUERY, 
            				queryParams);
            String actionRequired = determineActionKey(orderLines, argRetailLocationId);
            // Under review overrides the computed action, but priority is still calculated from
            // the lines.
            if (result.isUnderReview()) {
                actionRequired = "_orderWorklistUnderReview";
            }
            result.setActionRequired(actionRequired);
            result.setPriority(determinePriority(orderLines, argRetailLocationId));
        }
    }

    /**
     * This method is responsible for turning the age of an order into an internationalized
     * description.
     *
     * @param ageMinutes the age to determine the description for.
     * @return the translated age description
     */
    private String getAgeDescription(long ageMinutes) {
        // Minutes to milliseconds, e.g. 90 becomes 5,400,000. Below 60 minutes the minutes-only
        // wording key is used.
        DefaultOrderAge age = new DefaultOrderAge(ageMinutes * 60l * 1000l);
        String key = ageMinutes < 60l ? "_orderWorklistAgeMinutes"
                        : "_orderWorklistAge";
        return age.getDescription(key).toString(OutputContextType.VIEW);
    }

    /**
     * This method is responsible for calculating the average age of the supplied orders.
     *
     * @param argNewOrders the orders to determine the average age of.
     * @return String ready for display with the humanized age string.
     */
    private String getAverageAge(List<IOrderQueryResult> argNewOrders) {
        long totalAgeInMinutes = 0;
        for (IOrderQueryResult result : argNewOrders) {
            long minutes = DateUtils.dateDiff(CalendarField.MINUTE, new Date(), result.getOrderDate());
            totalAgeInMinutes += minutes;
        }

        if (argNewOrders.size() > 0) {
            // Integer division truncates: 3 orders totalling 100 minutes average 33.
            long averageMinutesPerOrder = totalAgeInMinutes / argNewOrders.size();
            return getAgeDescription(averageMinutesPerOrder);
        } else {
            // Only an empty list reaches here, and getDetailData never passes one.
            return BigDecimal.ZERO.toString();
        }
    }

    /**
     * This method is responsible for calculating the age of the oldest order in a set of orders.
     *
     * @param argNewOrders the orders to determine the oldest within.
     * @return String ready for display with the humanized age string.
     */
    private String getOldestOrderAge(List<IOrderQueryResult> argNewOrders) {
        // Starts at zero, so ages at or below zero all report as zero minutes, and so does an
        // empty list.
        long oldestAgeMinutes = 0;
        for (IOrderQueryResult result : argNewOrders) {
            long ageMinutes = DateUtils.dateDiff(CalendarField.MINUTE, new Date(), result.getOrderDate());
            if (ageMinutes > oldestAgeMinutes) {
                oldestAgeMinutes = ageMinutes;
            } // if oldest
        } // for

        return getAgeDescription(oldestAgeMinutes);
    }

    /**
     * This method is responsible for creating a list of order ids for the supplied collection of orders
     * that are easily queried upon in the database.
     *
     * @param argOrders the order results to build into an id list.
     * @return List of order ids from the supplied orders.
     */
    private List<String> getOrderIdList(List<IOrderQueryResult> argOrders) {
        List<String> ids = new ArrayList<String>();
        for (IOrderQueryResult order : argOrders) {
            ids.add(order.getOrderId());
        } // for
        return ids;
    }
}
