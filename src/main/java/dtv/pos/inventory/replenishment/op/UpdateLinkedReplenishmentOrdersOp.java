/*
 * For each non-void receiving line in the current inventory document that has a quantity, finds
 * the linked replenishment order line, updates its received quantity and date, and moves the line
 * and its order toward PARTIALLY_RECEIVED or CLOSED. Orders come from ReplenishmentHelper and are
 * cached in _modifiedOrders, so several receiving lines for one order all update the same document
 * object. After the line loop, orders still neither closed nor partially received get a status
 * from the helper, and closed orders get a completion time. The changed order lines, grouped by
 * order, are stored in scope under SELECTED_REPLENISHMENT_CHANGED_LINES. isOperationApplicable
 * limits the operation to documents whose temporary status is CLOSED or IN_PROCESS.
 */
package dtv.pos.inventory.replenishment.op;

import static dtv.pos.inventory.replenishment.ReplenishmentStatus.CANCELLED;
import static dtv.pos.inventory.replenishment.ReplenishmentStatus.CLOSED;
import static dtv.pos.inventory.replenishment.ReplenishmentStatus.PARTIALLY_RECEIVED;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.inv.InventoryDocumentId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Updates the received date and quantities of all the linked replenishment order(s).
 *
 * @see IInventoryDocument
 */
public class UpdateLinkedReplenishmentOrdersOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(dtv.pos.inventory.replenishment.op.UpdateLinkedReplenishmentOrdersOp.class);

    /**
     * Orders keyed by id, filled by getOrder. It is never cleared here, so it keeps its entries
     * for the life of this operation instance.
     */
    private final Map<InventoryDocumentId, IInventoryDocument> _modifiedOrders =
            new HashMap<InventoryDocumentId, IInventoryDocument>();

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        List<IInventoryDocument> replenishmentOrders = new ArrayList<>();
        IInventoryDocument receivingDoc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        Map<IInventoryDocument, List<IInventoryDocumentLineItem>> changeOrderLineItems =
                new HashMap<IInventoryDocument, List<IInventoryDocumentLineItem>>();

        for (IInventoryDocumentLineItem receivingLine : receivingDoc.getInventoryDocumentLineItems()) {

            // Skips lines voided in either their temporary or saved status, and lines with neither
            // a saved nor a temporary unit count.
            if (("VOID".equalsIgnoreCase(receivingLine.getTempStatusCode()))
                || ("VOID".equalsIgnoreCase(receivingLine.getStatusCode()))
                || (receivingLine.getUnitCount() == null && receivingLine.getTempUnitCount() == null)) {

                continue;
            }

            // This is null when the line has no linked order id, the order cannot be loaded, or no
            // order line matches the cross-reference, and the line is then skipped.
            IInventoryDocumentLineItem orderLine = getOrderLineItem(receivingLine);

            if (orderLine == null) {
                continue;
            }

            // The status is captured before this pass can set CLOSED, so the partial-receipt check
            // below uses the line's earlier state.
            String orderLineOriginalStatus = orderLine.getStatusCode();
            IInventoryReplenishmentDocumentLineItem orderReplenishmentDetail = (IInventoryReplenishmentDocumentLineItem) orderLine
                    .getInventoryReplenishmentDocumentLineItem();

            // Only a temporary count changes the received quantity, but the received date below is
            // updated either way.
            BigDecimal enteredQty = receivingLine.getTempUnitCount();

            if (enteredQty != null) {
                IInventoryTransaction invTrans =
                        _transactionScope.getTransaction(TransactionType.INVENTORY_CONTROL);
                // Looks up this receiving line's transaction detail to learn the count recorded
                // before this edit.
                IInventoryTransactionDetail currentInvTransDetail =
                        invTrans.getInventoryTransactionDetails().stream()
                                .filter(det -> det.getInventoryDocumentLineItem()
                                        .equals(receivingLine))
                                .findFirst().orElse(null);
                BigDecimal oldValue = BigDecimal.ZERO;
                if ((currentInvTransDetail != null)
                    && (currentInvTransDetail.getPreviousUnitCount() != null)) {
                    oldValue = currentInvTransDetail.getPreviousUnitCount();
                }
                // The previous count is backed out and the entered count added, so re-entering
                // replaces the earlier figure instead of adding to it. For example, received 10,
                // previous 4 and entered 6 give 10 - 4 + 6 = 12. With no detail or previous count,
                // the old value is 0.
                oldValue = oldValue.multiply(new BigDecimal(-1));
                orderReplenishmentDetail.setReceivedQuantity(NumberUtils.add(
                        orderReplenishmentDetail.getReceivedQuantity(), oldValue));
                orderReplenishmentDetail.setReceivedQuantity(NumberUtils.add(
                        orderReplenishmentDetail.getReceivedQuantity(), enteredQty));
            }
            orderReplenishmentDetail.setReceivedDate(new Date());

            // When the receiving document is being closed, every order line it touches is closed.
            if ("CLOSED".equalsIgnoreCase(receivingDoc.getTempStatusCode())) {
                orderLine.setStatusCode(CLOSED.getName());
            }

            // If less has been received than shipped and the line was not already closed, it
            // becomes PARTIALLY_RECEIVED, overriding a CLOSED set just above. For example, shipped
            // 10, received 6 and originally OPEN gives PARTIALLY_RECEIVED.
            if (NumberUtils.isGreaterThan(orderReplenishmentDetail.getShippedQuantity(),
                    orderReplenishmentDetail.getReceivedQuantity())
                && !orderLineOriginalStatus
                    .equalsIgnoreCase(CLOSED.getName())) {
                orderLine.setStatusCode(PARTIALLY_RECEIVED.getName());
            }

            IInventoryDocument order = orderLine.getParentDocument();
            // An order that is not closed becomes partially received while any non-void line is
            // still open or this line is partial. Otherwise, an order that was partially received
            // is now closed.
            if (!order.getStatusCode().equalsIgnoreCase(CLOSED.getName())
                && (!allLinesAreClosed(order) || orderLine.getStatusCode()
                    .equalsIgnoreCase(PARTIALLY_RECEIVED.getName()))) {
                order.setStatusCode(PARTIALLY_RECEIVED.getName());
            } else if (order.getStatusCode()
                    .equalsIgnoreCase(PARTIALLY_RECEIVED.getName())) {
                order.setStatusCode(CLOSED.getName());
            }

            // Records the order line once under its parent order for later screens.
            cacheChangedOrderLines(orderLine, changeOrderLineItems);

            // The list keeps orders in the order first met, and contains stops the same order
            // being added twice.
            if (!replenishmentOrders.contains(orderLine.getParentDocument())) {
                replenishmentOrders.add(orderLine.getParentDocument());
            }
        }
        for (IInventoryDocument replenishmentOrder : replenishmentOrders) {

            // Orders that got neither status in the loop, such as an order that was not partially
            // received and now has all lines closed, take the status calculated by the helper.
            if (!(CLOSED.getName()
                    .equalsIgnoreCase(replenishmentOrder.getStatusCode()))
                && !PARTIALLY_RECEIVED.getName()
                        .equalsIgnoreCase(replenishmentOrder.getStatusCode())) {
                replenishmentOrder.setStatusCode(_replenishmentHelper
                        .calculateOrderStatus(replenishmentOrder).getName());
            }

            if (CLOSED.getName().equalsIgnoreCase(replenishmentOrder.getStatusCode())) {
                // The completion time comes from the transaction date provider, not the system
                // clock.
                replenishmentOrder.setCompleteDateTime(_transDateProvider.getDate());
            }
        }

        // The map is stored even when it is empty.
        setScopedValue(ValueKeys.SELECTED_REPLENISHMENT_CHANGED_LINES, changeOrderLineItems);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        String temStatus =
                ((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC))
                        .getTempStatusCode();
        // Case-insensitive match on the receiving document's temporary status.
        return ("CLOSED".equalsIgnoreCase(temStatus)
                || ("IN_PROCESS".equalsIgnoreCase(temStatus)));
    }

    /**
     * Iterate all the non-void lines of the order given as the argument, if all the lines have the
     * status closed or cancelled, then return true, else return false.
     *
     * @param argOrder the given order
     * @return true if all the lines are with status of closed or cancelled.
     */
    protected boolean allLinesAreClosed(IInventoryDocument argOrder) {
        List<IInventoryDocumentLineItem> lineItems =
                _replenishmentHelper.filterVoidLineItem(argOrder.getInventoryDocumentLineItems());

        // An order whose lines are all void, or that has no lines, counts as all closed.
        boolean allLinesAreClosed = true;
        for (IInventoryDocumentLineItem lineItem : lineItems) {
            // CANCELLED lines count as closed, so they do not keep an order partially received.
            if (!lineItem.getStatusCode().equalsIgnoreCase(CLOSED.getName())
                && !lineItem.getStatusCode().equalsIgnoreCase(CANCELLED.getName())) {
                allLinesAreClosed = false;
                break;
            }
        }

        return allLinesAreClosed;
    }

    /**
     * This method caches the changed line item.
     *
     * @param argOrderLine the changed order line item.
     * @param argChangedLines the cached map key is parent order.
     */
    protected void cacheChangedOrderLines(IInventoryDocumentLineItem argOrderLine,
            Map<IInventoryDocument, List<IInventoryDocumentLineItem>> argChangedLines) {
        // Keys are parent documents, so lines from one order gather in one list without
        // duplicates.
        List<IInventoryDocumentLineItem> lineValue =
                argChangedLines.get(argOrderLine.getParentDocument());
        if (lineValue == null) {
            lineValue = new ArrayList<IInventoryDocumentLineItem>();
            lineValue.add(argOrderLine);
            argChangedLines.put(argOrderLine.getParentDocument(), lineValue);
        } else if (!lineValue.contains(argOrderLine)) {
            lineValue.add(argOrderLine);
        }
    }

    /**
     * Gets the matching replenishment order of the receiving line item specified. This fetched
     * order is cached by its order id. The next time the same order is requested, the order from
     * the cache is returned.
     *
     * @param argReceivingLineItem the line item from the receiving order to fetch the matching
     * replenishment order.
     * @return returns the replenishment order if a match is found, otherwise null
     */
    protected IInventoryDocument getOrder(IInventoryDocumentLineItem argReceivingLineItem) {

        InventoryDocumentId orderId =
                _replenishmentHelper.getReplenishmentOrderId(argReceivingLineItem);

        if (orderId == null) {
            return null;
        }

        // A cached order is returned without querying again. Only non-null orders are cached, so a
        // failed lookup is retried on the next call.
        if (_modifiedOrders.containsKey(orderId)) {
            return _modifiedOrders.get(orderId);
        }

        IInventoryDocument order =
                _replenishmentHelper.getReplenishmentOrder(argReceivingLineItem);

        if (order != null) {
            _modifiedOrders.put(orderId, order);
        }

        return order;
    }

    /**
     * Gets the matching order line item for the receiving line item specified.
     *
     * @param argReceivingLineItem the receiving order line.
     * @return returns the order line.
     */
    protected IInventoryDocumentLineItem
            getOrderLineItem(IInventoryDocumentLineItem argReceivingLineItem) {

        IInventoryDocument order = getOrder(argReceivingLineItem);
        if (order == null) {
            return null;
        }

        for (IInventoryDocumentLineItem orderLine : order.getInventoryDocumentLineItems()) {

            // Returns the first order line whose sequence equals the receiving line's
            // cross-reference line number.
            if (orderLine.getLineItemSequence() == argReceivingLineItem
                    .getInventoryLineCrossReference().getCrossRefLineNumber()) {

                return orderLine;
            }
        }

        // Logged as an error. The caller then gets null and skips this receiving line.
        _logger.error(
                "No matching order line item was found for receiving line"
                        + " item. Receiving line: " + argReceivingLineItem
                        + " order: " + order);

        return null;
    }
}
