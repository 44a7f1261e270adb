/*
 * Keeps the register's local copy of orders in step with an order service and reports how many new
 * orders are waiting locally. run takes orders from download, which only contacts the service on
 * the primary terminal. Each order is then either adopted as a new open order or merged into the
 * stored order by handleExistingOrder, and its NEW and IN_TRANSIT line details are collected along
 * the way. Those details are reported back through the OrderHelper as POLLED or IN_TRANSIT_POLLED,
 * and a receiving document can be built for in-transit pickup lines. Changed orders and documents
 * are persisted in one makePersistent call at the end of run, after which updateNotifications
 * posts the new-order count as a status message event.
 */
package dtv.pos.order;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.comm.TaskConstants;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.daocommon.LocaleInfo;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.FeeType;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is responsible for the following:
 * <ul>
 * <li>Updates the notification message on the order list view when new orders are found in the local 
 * database</li>
 * <li>Downloads new orders from the order service provider</li>
 * <li>Persists downloaded orders to the local database</li>
 * <li>Updates order status to POLLED for order line details that are new</li>
 * </ul>
 */
public class OrderDownloadWorker implements Runnable {

    private static final Logger LOG = LogManager.getLogger(OrderDownloadWorker.class);
    /**
     * Separate named logger that receives only the service-unavailable failures from download.
     */
    private static final Logger OFFLINE_LOG = LogManager.getLogger("dtv.xstore.order.download.offline");
    /**
     * Separate named logger for any other download failure, written in addition to LOG.
     */
    private static final Logger ERROR_LOG = LogManager.getLogger("dtv.xstore.order.download.error");
    /**
     * Event type posted by updateNotifications; its payload is the status parameter map.
     */
    private static final EventEnum UPDATE_MESSAGE = new EventEnum("update Message");

    /**
     * Created with TaskConstants.MESSAGE_STATUS_UPDATE; every notification update is posted
     * through this one eventor.
     */
    private final Eventor _eventor = new DefaultEventor(TaskConstants.MESSAGE_STATUS_UPDATE);

    /**
     * When true, in-transit details of STANDARD_PICKUP orders also get a receiving document in
     * run.
     */
    private final boolean _createReceivingDocument;
    private final OrderHelper _orderHelper;
    private final IPersistenceDefaults _persistenceDefault;

    /**
     * Constructor.
     *
     * @param argOrderHelper - OrderHelper instance
     * @param argPersistenceDefaults - IPersistenceDefaults instance
     * @param argDateProvider - IDateProvider instance; not used
     * @param argDownloadInterval - int value indicating the interval in minutes to wait before order download is
     * attempted
     * @param argCreateReceivingDoc - boolean value indicating whether a receiving document should be created for orders
     *
     * @deprecated use {@link #OrderDownloadWorker(OrderHelper, IPersistenceDefaults, int,
     * boolean)} instead.
     */
    @Deprecated
    public OrderDownloadWorker(OrderHelper argOrderHelper,
                               IPersistenceDefaults argPersistenceDefaults,
                               IDateProvider argDateProvider, int argDownloadInterval,
                               boolean argCreateReceivingDoc) {
        // argDateProvider is not stored and argDownloadInterval only appears in the debug message,
        // so the resulting state matches the other constructor.
        _orderHelper = argOrderHelper;
        _persistenceDefault = argPersistenceDefaults;
        _createReceivingDocument = argCreateReceivingDoc;
        if (LOG.isDebugEnabled()) {
            LOG.debug("Instantiating OrderDownloadWorker. Configured download interval is "
            	    + argDownloadInterval + " minutes.");
        }
        // Refreshing here shows the current new-order count before the first run happens.
        updateNotifications();
    }
    
    /**
     * Constructor.
     *
     * @param argOrderHelper - OrderHelper instance
     * @param argPersistenceDefaults - IPersistenceDefaults instance
     * @param argDownloadInterval - int value indicating the interval in minutes to wait before order download is
     * attempted
     * @param argCreateReceivingDoc - boolean value indicating whether a receiving document should be created for orders
     */
    public OrderDownloadWorker(OrderHelper argOrderHelper, IPersistenceDefaults argPersistenceDefaults,
            int argDownloadInterval, boolean argCreateReceivingDoc) {
        _orderHelper = argOrderHelper;
        _persistenceDefault = argPersistenceDefaults;
        _createReceivingDocument = argCreateReceivingDoc;
        if (LOG.isDebugEnabled()) {
            LOG.debug("Instantiating OrderDownloadWorker. Configured download interval is "
            	    + argDownloadInterval + " minutes.");
        }
        // As in the deprecated constructor, the count is posted as soon as the worker exists.
        updateNotifications();
    }

    @Override
    public void run() {
        LOG.debug("Running OrderDownloadWorker...");

        // download returns an empty list on a non-lead register or after a download failure, so
        // the loop is skipped and only the notifications refresh.
        List<? extends IOrder> downloadedOrders = download();
        List<IDataModel> modelsToPersist = new ArrayList<>();
        // Keyed by order id, so a second copy of the same order in one download is merged into the
        // object already collected instead of being looked up and queued again.
        Map<String, IOrder> cachedOrders = new HashMap<>();

        for (IOrder downloadedOrder : downloadedOrders) {
            try {
                List<IOrderLineDetail> newLines = new ArrayList<>();
                List<IOrderLineDetail> intransitLines = new ArrayList<>();
                IOrder orderToPersist;

                boolean isCachedOrder = cachedOrders.containsKey(downloadedOrder.getOrderId());
                IOrder existingOrder;
                if (isCachedOrder) {
                    existingOrder = cachedOrders.get(downloadedOrder.getOrderId());
                } else {
                    // Orders not yet seen in this run are looked up locally by object id; a null
                    // result sends the order down the new-order path.
                    existingOrder = (IOrder) DataFactory.getObjectByIdNoThrow(downloadedOrder.getObjectId());
                }

                if (existingOrder == null) {
                    orderToPersist = handleNonExistingOrder(downloadedOrder, newLines, intransitLines);
                } else {
                    orderToPersist = handleExistingOrder(existingOrder, downloadedOrder, newLines, intransitLines);
                }

                // A cached order is already in modelsToPersist and was updated in place, so only
                // its first occurrence is queued.
                if (!isCachedOrder) {
                	modelsToPersist.add(orderToPersist);
                	cachedOrders.put(orderToPersist.getOrderId(), orderToPersist);
                }

                // The order is queued before these status updates, so it is still persisted if a
                // later step for this order throws a ServiceException.
                if (newLines.size() > 0) {
                    _orderHelper.updateOrderLinesStatus(downloadedOrder, newLines, OrderLineStatus.POLLED,
                            _persistenceDefault.getRetailLocationId().intValue(), _persistenceDefault.getUserId());
                }
                if (intransitLines.size() > 0) {
                    _orderHelper.updateOrderLinesStatus(downloadedOrder, intransitLines, OrderLineStatus.IN_TRANSIT_POLLED,
                            _persistenceDefault.getRetailLocationId().intValue(), _persistenceDefault.getUserId());
                    // Receiving documents are made only for in-transit lines, only when enabled,
                    // and only for STANDARD_PICKUP orders; the date has its time cleared, and a
                    // null result adds nothing.
                    if (_createReceivingDocument && OrderType.STANDARD_PICKUP.matches(downloadedOrder.getOrderType())) {
                        IInventoryDocument receivingDoc = _orderHelper.processReceivingDocumentForOrderItems(
                                DateUtils.clearTime(new Date()), downloadedOrder, intransitLines,
                                _persistenceDefault.getRetailLocationId().intValue());
                        if (receivingDoc != null) {
                            modelsToPersist.add(receivingDoc);
                        }
                    }
                }
            } catch (ServiceUnavailableException ex) {
                // An unavailable service stops the loop at this order; orders queued before it are
                // still persisted below.
                LOG.error("A service not available exception occurred attempting to process downloaded order ["
                        + downloadedOrder.getOrderId() + "].", ex);
                break;
            } catch (NotSupportedInTrainingModeException ex) {
                // Training mode is logged at info level, and the loop goes on with the next order.
                LOG.info(ex.getMessage());
            } catch (ServiceException ex) {
                // Any other service failure skips only the remaining steps for this order.
                LOG.error("An exception occurred attempting to process downloaded order ["
                        + downloadedOrder.getOrderId() + "].", ex);
                continue;
            }
        }

        if (!modelsToPersist.isEmpty()) {
            // One makePersistent call saves every queued order and receiving document; it is not
            // called when the list is empty.
            DataFactory.makePersistent(modelsToPersist);
        }

        // Refreshed after persisting, so the count includes orders stored by this run.
        updateNotifications();
    }

    /**
     * Updates the number of new orders displayed on the Order List View screen via a posted event
     */
    public void updateNotifications() {
        LOG.debug("Querying database to update new order notifications...");

        // The count is the size of the list OrderQueries returns for this retail location.
        int newOrders = OrderQueries.getNewOrders(_persistenceDefault.getRetailLocationId()).size();
        Map<String, String> messageParams = new HashMap<>();

        // A count above zero posts a WARNING status with the translation key, and the count as a
        // string under the "IFormattable Array" key; zero posts RUN with no description.
        if (newOrders > 0) {
            messageParams.put("status", "WARNING");
            messageParams.put("description", "_orderNewOrderNotification");
            messageParams.put("IFormattable Array", String.valueOf(newOrders));
        } else {
            messageParams.put("status", "RUN");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Posting event to update message cell to indicate that there are [" + newOrders
                    + "] new orders.");
        }

        _eventor.post(UPDATE_MESSAGE, messageParams);
    }

    /**
     * Downloads orders from the order service provider to this register.
     *
     * @return List of downloaded orders
     */
    protected List<? extends IOrder> download() {
        List<? extends IOrder> downloadedOrders = new ArrayList<>();

        // Should only perform order download if this is the lead register
        if (_persistenceDefault.getWorkstationId() == CommonConstants.getPrimaryTerminalId()) {
            try {
                LOG.debug("Downloading orders from the order service provider...");

                // If downloadOrders throws, the initial empty list stays as the result.
                downloadedOrders = _orderHelper.downloadOrders(_persistenceDefault.getRetailLocationId().intValue());
                // Every downloaded order is given the INSERT_OR_UPDATE DAO state before it is
                // returned; the cast requires the order to be an IDataModelImpl.
                for (IOrder order : downloadedOrders) {
                    ((IDataModelImpl) order).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());
                }
            } catch (NotSupportedInTrainingModeException ex) {
                LOG.info(ex.getMessage());
            } catch (NoRecordsFoundException ex) {
                LOG.debug("Attempted to download new orders and none were found.");
            } catch (ServiceUnavailableException ex) {
                // Unavailability goes to the debug log and the offline logger, while any other
                // exception is logged to both LOG and ERROR_LOG.
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Order service is unavailable: " + ex);
                }

                OFFLINE_LOG.error("Order service unavailable", ex);
            } catch (Exception ex) {
                LOG.error("An error occurred downloading orders.", ex);
                ERROR_LOG.error("Error downloading orders", ex);
            }
        } else {
            LOG.debug("This is a non-lead register. Download from the order service provider was not attempted.");
        }

        return downloadedOrders;
    }

    /**
     * Handles the case where the downloaded order is an existing order in the local database
     *
     * @param argExistingOrder - already existing order in the local database
     * @param argDownloadedOrder - downloaded order instance
     * @param argNewLines - list of new order line details
     * @param argIntransitLines - list of intransit order line details
     * @return the existing order instance
     */
    protected IOrder handleExistingOrder(IOrder argExistingOrder, IOrder argDownloadedOrder,
                                         List<IOrderLineDetail> argNewLines, List<IOrderLineDetail> argIntransitLines) {
    	// A split means a matched detail changed quantity, or a sequence-matched line lost its
    	// detail match (see isOrderLineSplitDetected); lookupOrder is then called on the existing
    	// order before any merging.
    	if (isOrderLineSplitDetected(argExistingOrder, argDownloadedOrder)) {
            _orderHelper.lookupOrder(argExistingOrder,
                    _persistenceDefault.getRetailLocationId().intValue());
        }

    	// Collects every detail added to the existing order in this call, whatever its status; a
    	// non-empty list triggers the quantity, rounding and total recalculation at the end.
    	List<IOrderLineDetail> newDownloadedLines = new ArrayList<>();
        for (IOrderLine downloadedLine : argDownloadedOrder.getOrderLines()) {
            IOrderLine existingOrderLine = null;
            // Lines are matched only by sequence, and the first existing line with the same
            // sequence wins.
            for (IOrderLine orderLine : argExistingOrder.getOrderLines()) {
                if (orderLine.getSequence() == downloadedLine.getSequence()) {
                    existingOrderLine = orderLine;
                    break;
                }
            }
            if (existingOrderLine == null) {
                // The sequence is read before addOrderLine and written back after it, so the added
                // line keeps the downloaded sequence whatever addOrderLine assigns.
                int sequence = downloadedLine.getSequence();
                argExistingOrder.addOrderLine(downloadedLine);
                downloadedLine.setSequence(sequence);
                // A line that is new as a whole counts all its details as newly downloaded, and
                // adds its NEW and IN_TRANSIT details to the caller's lists.
                newDownloadedLines.addAll(downloadedLine.getOrderLineDetails());
                argNewLines.addAll(downloadedLine.getOrderLineDetails().stream()
                        .filter(dtl -> OrderLineStatus.NEW.matches(dtl.getStatusCode()))
                        .collect(Collectors.toList()));
                argIntransitLines.addAll(downloadedLine.getOrderLineDetails().stream()
                        .filter(dtl -> OrderLineStatus.IN_TRANSIT.matches(dtl.getStatusCode()))
                        .collect(Collectors.toList()));
                continue;
            }

            for (IOrderLineDetail downloadedLineDetail : downloadedLine.getOrderLineDetails()) {
                // Details match only when external order id (null equals null under
                // StringUtils.equals), sequence and detail line number are all equal.
                IOrderLineDetail existingLineDetail =
                        existingOrderLine.getOrderLineDetails().stream()
                                .filter(dtl -> StringUtils.equals(dtl.getExternalOrderId(),
                                        downloadedLineDetail.getExternalOrderId())
                                        && dtl.getSequence() == downloadedLineDetail.getSequence()
                                        && dtl.getDetailLineNumber() == downloadedLineDetail.getDetailLineNumber())
                                .findFirst().orElse(null);

                // An unmatched detail is attached to the matched existing line and sorted by its
                // downloaded status.
                if (existingLineDetail == null) {
                    newDownloadedLines.add(downloadedLineDetail);
                    if (existingLineDetail != null) {
                        existingOrderLine.removeOrderLineDetail(existingLineDetail);
                    }
                    existingOrderLine.addOrderLineDetail(downloadedLineDetail);
                    if (OrderLineStatus.NEW.matches(downloadedLineDetail.getStatusCode())) {
                        argNewLines.add(downloadedLineDetail);
                    } else if (OrderLineStatus.IN_TRANSIT.matches(downloadedLineDetail.getStatusCode())) {
                        argIntransitLines.add(downloadedLineDetail);
                    }
                    continue;
                }

                // For a matched detail only the status code and source modifier are copied;
                // quantity and prices stay as stored, and the detail is sorted by the copied
                // status.
                existingLineDetail.setStatusCode(downloadedLineDetail.getStatusCode());
                existingLineDetail.setSourceModifier(downloadedLineDetail.getSourceModifier());

                if (OrderLineStatus.NEW.matches(existingLineDetail.getStatusCode())) {
                    argNewLines.add(existingLineDetail);
                } else if (OrderLineStatus.IN_TRANSIT.matches(existingLineDetail.getStatusCode())) {
                    argIntransitLines.add(existingLineDetail);
                }
            }
        }

        // Line quantities are rebuilt from details first, then any fee or deposit rounding gap is
        // placed on a new detail, and the total is reconciled last so that it runs on the adjusted
        // details.
        if (newDownloadedLines.size() > 0) {
            OrderUtils.updateOrderLineQuantityFromDetails(argExistingOrder);
            distrbuteRoundingDifference(argExistingOrder, argDownloadedOrder, newDownloadedLines);
            OrderUtils.reconcileOrderTotal(argExistingOrder);
        }

        // Balance due is refreshed on every call, including calls that only updated statuses.
        OrderUtils.updateBalanceDue(argExistingOrder);

        return argExistingOrder;
    }

    /**
     * Handles the case where the downloaded order is not an existing order in the local database
     *
     * @param argDownloadedOrder - downloaded order instance
     * @param argNewLines - list of new order line details
     * @param argIntransitLines - list of intransit order line details
     * @return the downloaded order instance
     */
    protected IOrder handleNonExistingOrder(IOrder argDownloadedOrder, List<IOrderLineDetail> argNewLines,
                                            List<IOrderLineDetail> argIntransitLines) {
        // A new order is stored as OPEN, whatever status it was downloaded with.
        argDownloadedOrder.setStatusCode(OrderStatus.OPEN.getName());
        // Unlike the existing-order path, no line quantities or rounding are recalculated here;
        // only the total and balance due are.
        argDownloadedOrder.getOrderLines().forEach(line ->
            argNewLines.addAll(line.getOrderLineDetails().stream()
                    .filter(dtl -> OrderLineStatus.NEW.matches(dtl.getStatusCode()))
                    .collect(Collectors.toList())));
        argDownloadedOrder.getOrderLines().forEach(line ->
            argIntransitLines.addAll(line.getOrderLineDetails().stream()
                    .filter(dtl -> OrderLineStatus.IN_TRANSIT.matches(dtl.getStatusCode()))
                    .collect(Collectors.toList())));

        OrderUtils.reconcileOrderTotal(argDownloadedOrder);
        OrderUtils.updateBalanceDue(argDownloadedOrder);

        return argDownloadedOrder;
    }

    /**
     * Determines if any order line split detected between two versions of the order
     * @param argExistingOrder - existing order in local database
     * @param argDownloadedOrder - downloaded order that corresponds to the existing order
     * @return true if a split detected otherwise false
     */
    protected boolean isOrderLineSplitDetected(IOrder argExistingOrder, IOrder argDownloadedOrder) {
        boolean splitDetected = false;
        for (IOrderLine downloadedLine : argDownloadedOrder.getOrderLines()) {
            IOrderLine existingOrderLine = null;
            for (IOrderLine orderLine : argExistingOrder.getOrderLines()) {
                if (orderLine.getSequence() == downloadedLine.getSequence()) {
                    existingOrderLine = orderLine;
                    break;
                }
            }

            if (existingOrderLine == null) {
                continue;
            }

            for (IOrderLineDetail downloadedLineDetail : downloadedLine.getOrderLineDetails()) {
                IOrderLineDetail existingLineDetail =
                        existingOrderLine.getOrderLineDetails().stream()
                                .filter(dtl -> StringUtils.equals(dtl.getExternalOrderId(),
                                        downloadedLineDetail.getExternalOrderId())
                                        && dtl.getSequence() == downloadedLineDetail.getSequence()
                                        && dtl.getDetailLineNumber() == downloadedLineDetail.getDetailLineNumber())
                                .findFirst().orElse(null);

                if (existingLineDetail != null) {
                    if (existingLineDetail.getQuantity().compareTo(downloadedLineDetail.getQuantity()) != 0) {
                        splitDetected = true;
                        break;
                    }
                } else if (existingOrderLine.getOrderLineDetails().size() > 0) {
                    splitDetected = true;
                    break;
                }
            }

            // The first split found ends both loops.
            if (splitDetected) {
                break;
            }
        }

        return splitDetected;
    }

    /**
     * Puts the cents left between the order-level shipping fee, shipping tax and deposit amounts
     * and their sums over details onto one newly downloaded detail. It runs after the merge, so
     * the existing order's details already include the new ones.
     */
    private void distrbuteRoundingDifference(IOrder argExistingOrder, IOrder argDownloadedOrder,
                                             List<IOrderLineDetail> argNewDownloadedLines) {
        List<IOrderLineDetail> existingOrderLines = new ArrayList<>();
        argExistingOrder.getOrderLines().forEach(line -> existingOrderLines.addAll(line.getOrderLineDetails()));
        List<IOrderLineDetail> downloadedOrderLines = new ArrayList<>();
        argDownloadedOrder.getOrderLines().forEach(line -> downloadedOrderLines.addAll(line.getOrderLineDetails()));

        IOrderLineDetail orderLineToUpdate = null;

        // External order ids of the new details, in first-seen order; the first id that already
        // had stored details before this merge supplies the target detail.
        List<String> externalOrderIdsWithNewLines = argNewDownloadedLines.stream()
                .map(orderLine -> orderLine.getExternalOrderId())
                .distinct()
                .collect(Collectors.toList());

        for (String externalOrderId : externalOrderIdsWithNewLines) {
            List<IOrderLineDetail> newDowloadedLines = argNewDownloadedLines.stream()
                    .filter(orderLine -> StringUtils.equals(externalOrderId, orderLine.getExternalOrderId()))
                    .collect(Collectors.toList());

            long totalDownloadedCount = existingOrderLines
                .stream()
                .filter(orderLine -> StringUtils.equals(externalOrderId, orderLine.getExternalOrderId()))
                .count();

            // Example: id X has 3 details on the merged order and 1 of them is new, so 3 > 1 and
            // the last new X detail is chosen; if all 3 were new, the id is skipped.
            if (totalDownloadedCount > newDowloadedLines.size()) {
                orderLineToUpdate = newDowloadedLines.get(newDowloadedLines.size() - 1);
                break;
            }
        }

        // Nothing is adjusted when every new detail belongs to an external order id with no
        // earlier details.
        if (orderLineToUpdate == null) {
            return;
        }

        BigDecimal lineSubtotal = BigDecimal.ZERO;
        BigDecimal lineShippingFeeTotal = BigDecimal.ZERO;
        BigDecimal lineShippingTaxTotal = BigDecimal.ZERO;
        BigDecimal lineDepositTotal = BigDecimal.ZERO;
        Set<String> externalOrderIds = downloadedOrderLines.stream()
                .map(orderLine -> orderLine.getExternalOrderId())
                .distinct()
                .collect(Collectors.toSet());

        // The sums cover merged order details whose external order id appears anywhere in the
        // downloaded order.
        for (IOrderLineDetail orderLine : existingOrderLines) {
            if (externalOrderIds.contains(orderLine.getExternalOrderId())) {
                lineSubtotal = lineSubtotal.add(orderLine.getExtendedPrice());
                lineShippingFeeTotal = lineShippingFeeTotal.add(OrderUtils.getShippingFeeAmount(orderLine));
                lineShippingTaxTotal = lineShippingTaxTotal.add(OrderUtils.getShippingFeeTaxAmount(orderLine));
                lineDepositTotal = lineDepositTotal.add(OrderUtils.getDepositAmount(orderLine));
            }
        }

        // Unless the downloaded subtotal equals the summed extended prices after rounding to the
        // currency's fraction digits, the method returns without changes.
        if (!NumberUtils.isZero(argDownloadedOrder.getSubtotal()
                .subtract(lineSubtotal)
                .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_EVEN))) {
            return;
        }

        // Each gap is the order amount minus the detail sum, rounded half-even to currency digits,
        // and can be negative; an order shipping fee of 10.00 against details summing to 9.99
        // gives 0.01.
        BigDecimal extraShippingFeePennies = OrderUtils.getShippingFeeAmount(argDownloadedOrder)
                .subtract(lineShippingFeeTotal)
                .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_EVEN);
        BigDecimal extraShippingTaxPennies = OrderUtils.getShippingFeeTaxAmount(argDownloadedOrder)
                .subtract(lineShippingTaxTotal)
                .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_EVEN);
        BigDecimal extraDepositPennies = OrderUtils.getDepositAmount(argDownloadedOrder)
                .subtract(lineDepositTotal)
                .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_EVEN);

        // If either shipping gap is non-zero, both gaps are applied together: a new SHIPPING fee
        // modifier takes them as amount and tax, or they are added to the existing one.
        if (!NumberUtils.isZero(extraShippingFeePennies) || !NumberUtils.isZero(extraShippingTaxPennies)) {
            IFeeModifier feeModifier = OrderUtils.getShippingFee(orderLineToUpdate);
            if (feeModifier == null) {
                feeModifier = DataFactory.createObject(IFeeModifier.class);
                feeModifier.setTypeCode(FeeType.SHIPPING.getName());
                feeModifier.setAmount(extraShippingFeePennies);
                feeModifier.setTaxAmount(extraShippingTaxPennies);
                orderLineToUpdate.addFeeModifier(feeModifier);
            } else {
                BigDecimal shippingFee = feeModifier.getAmount().add(extraShippingFeePennies);
                BigDecimal shippingTax = feeModifier.getTaxAmount().add(extraShippingTaxPennies);
                feeModifier.setAmount(shippingFee);
                feeModifier.setTaxAmount(shippingTax);
            }
        }

        // The deposit gap is applied the same way, through a DEPOSIT balance modifier.
        if (!NumberUtils.isZero(extraDepositPennies)) {
            IBalanceModifier balanceModifier = OrderUtils.getDepositModifier(orderLineToUpdate);
            if (balanceModifier == null) {
                balanceModifier = DataFactory.createObject(IBalanceModifier.class);
                balanceModifier.setTypeCode(PaymentType.DEPOSIT.getName());
                balanceModifier.setAmount(extraDepositPennies);
                orderLineToUpdate.addBalanceModifier(balanceModifier);
            } else {
                BigDecimal deposit = balanceModifier.getAmount().add(extraDepositPennies);
                balanceModifier.setAmount(deposit);
            }
        }
    }
}
