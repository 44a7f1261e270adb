/*
 * Holds one order's header values and its related customer, lines, payments and fees. It reads and
 * writes each value through the inherited keyed storage under a column-style name. Payments and
 * fees pass through numberDetail before they join their lists, so each gets a sequence one above
 * the highest already used by any line, payment or fee of the order. Two in-memory flags travel
 * with the order but are not among the stored values. Derived answers, such as whether a fulfilled
 * detail came from another location or which retail location the order belongs to, are worked out
 * from the current lists and values on each call.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.xom.ICustomerModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderDetail;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.dao.xom.IOrderProperty;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IOrder}.
 */
public class OrderModel extends AbstractDataModelWithPropertyImpl<IOrderProperty> implements IOrder {

    private static final long serialVersionUID = 1L;
    /**
     * Lines go straight into the list with no numbering, unlike payments and fees; whatever
     * sequence a line carries is what numberDetail later counts as used.
     */
    public void addOrderLine(IOrderLine argOrderLine) { addToList("OrderLines", argOrderLine, null); }
    /**
     * Each getter reads the value stored under its key and the matching setter writes the same
     * key, so a getter and setter pair must spell the key identically for a value to round-trip.
     */
    public BigDecimal getAccumulatedRefund() { return getDecimal("ACCUMULATED_REFUND"); }
    public BigDecimal getAdditionalCharges() { return getDecimal("ADDITIONAL_CHARGES"); }
    public BigDecimal getAdditionalFreightCharges() { return getDecimal("ADDITIONAL_FREIGHT_CHARGES"); }
    public BigDecimal getBalanceDue() { return getDecimal("BALANCE_DUE"); }
    public BigDecimal getCancelledItemsSubTotalAmt() { return getDecimal("CANCELLED_ITEMS_SUB_TOTAL_AMT"); }
    public BigDecimal getCancelledItemsTotalAmt() { return getDecimal("CANCELLED_ITEMS_TOTAL_AMT"); }
    public BigDecimal getCancelledItemsTotalRefund() { return getDecimal("CANCELLED_ITEMS_TOTAL_REFUND"); }
    public BigDecimal getCancelledItemsTotalTax() { return getDecimal("CANCELLED_ITEMS_TOTAL_TAX"); }
    public ICustomerModifier getCustomer() { return getRelated("Customer"); }
    public List<IOrderFee> getFees() { return getList("Fees"); }
    public BigDecimal getFreightTax() { return getDecimal("FREIGHT_TAX"); }
    public boolean getGroupShipment() { return getBooleanValue("GROUP_SHIPMENT"); }
    public String getNotes() { return getString("NOTES"); }
    public Date getOrderDate() { return getDate("ORDER_DATE"); }
    public String getOrderId() { return getString("ORDER_ID"); }
    public List<IOrderLine> getOrderLines() { return getList("OrderLines"); }
    public String getOrderLocationId() { return getString("ORDER_LOCATION_ID"); }
    public String getOrderType() { return getString("ORDER_TYPE"); }
    public List<IOrderPayment> getPayments() { return getList("Payments"); }
    public String getReferenceNumber() { return getString("REFERENCE_NUMBER"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public BigDecimal getSubtotal() { return getDecimal("SUBTOTAL"); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public BigDecimal getTotal() { return getDecimal("TOTAL"); }
    public BigDecimal getTotalPaymentAmount() { return getDecimal("TOTAL_PAYMENT_AMOUNT"); }
    public boolean getUnderReview() { return getBooleanValue("UNDER_REVIEW"); }
    public void setAccumulatedRefund(BigDecimal argAccumulatedRefund) { setValue("ACCUMULATED_REFUND", argAccumulatedRefund, null); }
    public void setBalanceDue(BigDecimal argBalanceDue) { setValue("BALANCE_DUE", argBalanceDue, null); }
    public void setCancelledItemsSubTotalAmt(BigDecimal argCancelledItemsSubTotalAmt) { setValue("CANCELLED_ITEMS_SUB_TOTAL_AMT", argCancelledItemsSubTotalAmt, null); }
    public void setCancelledItemsTotalAmt(BigDecimal argCancelledItemsTotalAmt) { setValue("CANCELLED_ITEMS_TOTAL_AMT", argCancelledItemsTotalAmt, null); }
    public void setCancelledItemsTotalTax(BigDecimal argCancelledItemsTotalTax) { setValue("CANCELLED_ITEMS_TOTAL_TAX", argCancelledItemsTotalTax, null); }
    public void setCustomer(ICustomerModifier argCustomer) { setRelated("Customer", argCustomer, null); }
    public void setGroupShipment(boolean argGroupShipment) { setValue("GROUP_SHIPMENT", argGroupShipment, null); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
    public void setOrderDate(Date argOrderDate) { setValue("ORDER_DATE", argOrderDate, null); }
    public void setOrderLocationId(String argOrderLocationId) { setValue("ORDER_LOCATION_ID", argOrderLocationId, null); }
    public void setOrderType(String argOrderType) { setValue("ORDER_TYPE", argOrderType, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public void setStatusCodeReason(String argStatusCodeReason) { setValue("STATUS_CODE_REASON", argStatusCodeReason, null); }
    public void setStatusCodeReasonNote(String argStatusCodeReasonNote) { setValue("STATUS_CODE_REASON_NOTE", argStatusCodeReasonNote, null); }
    public void setSubtotal(BigDecimal argSubtotal) { setValue("SUBTOTAL", argSubtotal, null); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public void setTotal(BigDecimal argTotal) { setValue("TOTAL", argTotal, null); }

    /**
     * Marked transient, so these two flags are dropped when the order is serialized and come back
     * as false; they are plain fields, not keyed values.
     */
    private transient boolean _addOrderRefund;
    private transient boolean _completeOrderTransaction;

    /** {@inheritDoc} Whether a refund is to be added for this order (kept in memory only). */
    public boolean addOrderRefund() {
        return _addOrderRefund;
    }

    /** {@inheritDoc} */
    public void addOrderRefund(boolean argAddOrderRefund) {
        _addOrderRefund = argAddOrderRefund;
    }

    /** {@inheritDoc} Whether the order transaction is to be completed (kept in memory only). */
    public boolean completeOrderTransaction() {
        return _completeOrderTransaction;
    }

    /** {@inheritDoc} */
    public void completeOrderTransaction(boolean argCompleteOrderTransaction) {
        _completeOrderTransaction = argCompleteOrderTransaction;
    }

    /** {@inheritDoc} Whether a fulfilled line detail was fulfilled at a location other than the order's. */
    public boolean hasFulfilledItemFromOtherStore() {
        // Walks every detail of every line and returns on the first match. Example: with order
        // location "101", a detail with status "FULFILLED" fulfilled at "205" gives true. The same
        // detail at "101" does not count, nor does a detail with another status, or one whose
        // modifier or modifier location id is null.
        for (IOrderLine line : getOrderLines()) {
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                IFulfillmentModifier mod = detail.getFulfillmentModifier();
                // The location ids are compared with equals called on the fulfillment side, so a
                // null order location id makes any non-null fulfillment location count as another
                // store.
                if ("FULFILLED".equals(detail.getStatusCode()) && mod != null && mod.getLocationId() != null
                        && !mod.getLocationId().equals(getOrderLocationId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** {@inheritDoc} The store the order belongs to, or null if the location is not a store id or not found. */
    public IRetailLocation getOrderLocationObject() {
        try {
            RetailLocationId id = new RetailLocationId();
            // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id, and
            // the catch turns that into a null result instead of an error.
            id.setRetailLocationId(Long.parseLong(getOrderLocationId()));
            return DataFactory.getObjectByIdNoThrow(id);
        } catch (NumberFormatException | NullPointerException ex) {
            return null;
        }
    }

    /** {@inheritDoc} The payment takes the order's next detail sequence (see numberDetail). */
    public void addOrderPayment(IOrderPayment argOrderPayment) {
        // Numbering comes before the add, so the payment's sequence is settled by the time it
        // enters the Payments list.
        numberDetail(argOrderPayment);
        addToList("Payments", argOrderPayment, null);
    }

    /** {@inheritDoc} The fee takes the order's next detail sequence (see numberDetail). */
    public void addOrderFee(IOrderFee argOrderFee) {
        numberDetail(argOrderFee);
        addToList("Fees", argOrderFee, null);
    }

    /*
     * The lines, payments and fees of an order are details of one table, keyed by sequence and detail line
     * number: a payment or fee added without a sequence gets the order's next sequence, as its one detail line.
     */
    private void numberDetail(IOrderDetail argDetail) {
        // A non-zero sequence is kept as given and not checked against the others, so a duplicate
        // set by the caller stays a duplicate; only zero is read as unnumbered.
        if (argDetail.getSequence() != 0) {
            return;
        }
        // Starting at zero gives the first detail of an empty order sequence 1. Example: lines at
        // 1 and 2 and a payment at 3 give max 3, so a new fee gets 4.
        int max = 0;
        for (IOrderLine line : getOrderLines()) {
            max = Math.max(max, line.getSequence());
        }
        for (IOrderPayment payment : getPayments()) {
            max = Math.max(max, payment.getSequence());
        }
        for (IOrderFee fee : getFees()) {
            max = Math.max(max, fee.getSequence());
        }
        // The detail line number is written next through a cast, which requires the detail to be
        // built on AbstractDataModelImpl; any other IOrderDetail would throw ClassCastException
        // there, after its sequence was already set.
        argDetail.setSequence(max + 1);
        ((AbstractDataModelImpl) argDetail).setValue("DETAIL_LINE_NUMBER", Integer.valueOf(1));
    }
}
