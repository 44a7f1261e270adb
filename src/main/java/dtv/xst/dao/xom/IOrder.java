package dtv.xst.dao.xom;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * A customer order.
 */
public interface IOrder
        extends IHasDataProperty<IOrderProperty> {

    /**
     * Adds a order fee.
     * @param argOrderFee the order fee
     */
    void addOrderFee(IOrderFee argOrderFee);

    /**
     * Adds a order line.
     * @param argOrderLine the order line
     */
    void addOrderLine(IOrderLine argOrderLine);

    /**
     * Adds a order payment.
     * @param argOrderPayment the order payment
     */
    void addOrderPayment(IOrderPayment argOrderPayment);

    /** @return whether a refund line is to be added to the transaction for this order */
    boolean addOrderRefund();

    /** @param argAddOrderRefund whether a refund line is to be added to the transaction for this order */
    void addOrderRefund(boolean argAddOrderRefund);

    /** @return whether the transaction completes the order */
    boolean completeOrderTransaction();

    /** @param argCompleteOrderTransaction whether the transaction completes the order */
    void completeOrderTransaction(boolean argCompleteOrderTransaction);

    /** @return the accumulated refund */
    BigDecimal getAccumulatedRefund();

    /** @return the additional charges */
    BigDecimal getAdditionalCharges();

    /** @return the additional freight charges */
    BigDecimal getAdditionalFreightCharges();

    /** @return the balance due */
    BigDecimal getBalanceDue();

    /** @return the cancelled items sub total amt */
    BigDecimal getCancelledItemsSubTotalAmt();

    /** @return the cancelled items total amt */
    BigDecimal getCancelledItemsTotalAmt();

    /** @return the cancelled items total refund */
    BigDecimal getCancelledItemsTotalRefund();

    /** @return the cancelled items total tax */
    BigDecimal getCancelledItemsTotalTax();

    /** @return the customer */
    ICustomerModifier getCustomer();

    /** @return the fees */
    List<IOrderFee> getFees();

    /** @return the freight tax */
    BigDecimal getFreightTax();

    /** @return the group shipment */
    boolean getGroupShipment();

    /** @return the notes */
    String getNotes();

    /** @return the order date */
    Date getOrderDate();

    /** @return the order id */
    String getOrderId();

    /** @return the order lines */
    List<IOrderLine> getOrderLines();

    /** @return the order location id */
    String getOrderLocationId();

    /** @return the store the order belongs to, or null */
    IRetailLocation getOrderLocationObject();

    /** @return the order type */
    String getOrderType();

    /** @return the payments */
    List<IOrderPayment> getPayments();

    /** @return the properties */
    List<IOrderProperty> getProperties();

    /** @return the reference number */
    String getReferenceNumber();

    /** @return the status code */
    String getStatusCode();

    /** @return the subtotal */
    BigDecimal getSubtotal();

    /** @return the tax amount */
    BigDecimal getTaxAmount();

    /** @return the total */
    BigDecimal getTotal();

    /** @return the total payment amount */
    BigDecimal getTotalPaymentAmount();

    /** @return the under review */
    boolean getUnderReview();

    /** @return whether a line of the order was fulfilled by a store other than the order's store */
    boolean hasFulfilledItemFromOtherStore();

    /** @param argAccumulatedRefund the accumulated refund */
    void setAccumulatedRefund(BigDecimal argAccumulatedRefund);

    /** @param argBalanceDue the balance due */
    void setBalanceDue(BigDecimal argBalanceDue);

    /** @param argCancelledItemsSubTotalAmt the cancelled items sub total amt */
    void setCancelledItemsSubTotalAmt(BigDecimal argCancelledItemsSubTotalAmt);

    /** @param argCancelledItemsTotalAmt the cancelled items total amt */
    void setCancelledItemsTotalAmt(BigDecimal argCancelledItemsTotalAmt);

    /** @param argCancelledItemsTotalTax the cancelled items total tax */
    void setCancelledItemsTotalTax(BigDecimal argCancelledItemsTotalTax);

    /** @param argCustomer the customer */
    void setCustomer(ICustomerModifier argCustomer);

    /** @param argGroupShipment the group shipment */
    void setGroupShipment(boolean argGroupShipment);

    /** @param argNotes the notes */
    void setNotes(String argNotes);

    /** @param argOrderDate the order date */
    void setOrderDate(Date argOrderDate);

    /** @param argOrderLocationId the order location id */
    void setOrderLocationId(String argOrderLocationId);

    /** @param argOrderType the order type */
    void setOrderType(String argOrderType);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argStatusCodeReason the status code reason */
    void setStatusCodeReason(String argStatusCodeReason);

    /** @param argStatusCodeReasonNote the status code reason note */
    void setStatusCodeReasonNote(String argStatusCodeReasonNote);

    /** @param argSubtotal the subtotal */
    void setSubtotal(BigDecimal argSubtotal);

    /** @param argTaxAmount the tax amount */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** @param argTotal the total */
    void setTotal(BigDecimal argTotal);
}
