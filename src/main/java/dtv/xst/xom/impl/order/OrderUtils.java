package dtv.xst.xom.impl.order;

import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and sums up the fees, payments and line statuses of an order.
 */
public final class OrderUtils {

    private static final String VAT_TAX_TYPE = "VatTax";

    private OrderUtils() {
    }

    /**
     * Returns the deposit of an order: its first deposit payment that is not voided, or else its first
     * deposit payment.
     * @param argOrder the order
     * @return the deposit, or null if it has none
     */
    public static IOrderPayment getDeposit(IOrder argOrder) {
        IOrderPayment voided = null;
        for (IOrderPayment payment : argOrder.getPayments()) {
            if (PaymentType.DEPOSIT.matches(payment.getTypeCode())) {
                if (!payment.getVoid()) {
                    return payment;
                }
                if (voided == null) {
                    voided = payment;
                }
            }
        }
        return voided;
    }

    /**
     * Returns the deposit paid on an order: its deposit payments that are not voided, summed.
     * @param argOrder the order
     * @return the deposit amount
     */
    public static BigDecimal getDepositAmount(IOrder argOrder) {
        BigDecimal total = BigDecimal.ZERO;
        for (IOrderPayment payment : argOrder.getPayments()) {
            if (!payment.getVoid() && PaymentType.DEPOSIT.matches(payment.getTypeCode())) {
                total = total.add(nonNull(payment.getAmount()));
            }
        }
        return total;
    }

    /**
     * Returns the deposit carried by an order line: its deposit balance modifiers that are not voided,
     * summed.
     * @param argLine the order line
     * @return the deposit amount
     */
    public static BigDecimal getDepositAmount(IOrderLineDetail argLine) {
        BigDecimal total = BigDecimal.ZERO;
        for (IBalanceModifier mod : argLine.getBalanceModifiers()) {
            if (!mod.getVoid() && PaymentType.DEPOSIT.matches(mod.getTypeCode())) {
                total = total.add(nonNull(mod.getAmount()));
            }
        }
        return total;
    }

    /**
     * Returns the deposit balance modifier of an order line.
     * @param argLine the order line
     * @return the modifier, or null
     */
    public static IBalanceModifier getDepositModifier(IOrderLineDetail argLine) {
        return getBalanceModifier(argLine, PaymentType.DEPOSIT);
    }

    /**
     * Returns the payment balance modifier of an order line.
     * @param argLine the order line
     * @return the modifier, or null
     */
    public static IBalanceModifier getPaymentModifier(IOrderLineDetail argLine) {
        return getBalanceModifier(argLine, PaymentType.PAYMENT);
    }

    /**
     * Returns the refund balance modifier of an order line.
     * @param argLine the order line
     * @return the modifier, or null
     */
    public static IBalanceModifier getRefundModifier(IOrderLineDetail argLine) {
        return getBalanceModifier(argLine, PaymentType.REFUND);
    }

    /**
     * Returns the setup fee of an order.
     * @param argOrder the order
     * @return its first setup fee that is not voided, or null
     */
    public static IOrderFee getSetupFee(IOrder argOrder) {
        for (IOrderFee fee : argOrder.getFees()) {
            if (!fee.getVoid() && FeeType.SETUP.matches(fee.getTypeCode())) {
                return fee;
            }
        }
        return null;
    }

    /**
     * Returns the setup fee modifier of an order line.
     * @param argLine the order line
     * @return the modifier, or null
     */
    public static IFeeModifier getSetupFee(IOrderLineDetail argLine) {
        return getFeeModifier(argLine, FeeType.SETUP);
    }

    /**
     * Returns the shipping fee of an order.
     * @param argOrder the order
     * @return its first shipping fee that is not voided, or null
     */
    public static IOrderFee getShippingFee(IOrder argOrder) {
        for (IOrderFee fee : argOrder.getFees()) {
            if (!fee.getVoid() && FeeType.SHIPPING.matches(fee.getTypeCode())) {
                return fee;
            }
        }
        return null;
    }

    /**
     * Returns the shipping fee of an order.
     * @param argOrder the order
     * @return the amount, zero if it has none
     */
    public static BigDecimal getShippingFeeAmount(IOrder argOrder) {
        IOrderFee fee = getShippingFee(argOrder);
        return (fee == null) ? BigDecimal.ZERO : nonNull(fee.getAmount());
    }

    /**
     * Returns the tax on the shipping fee of an order.
     * @param argOrder the order
     * @return the tax, zero if it has none
     */
    public static BigDecimal getShippingFeeTaxAmount(IOrder argOrder) {
        IOrderFee fee = getShippingFee(argOrder);
        return (fee == null) ? BigDecimal.ZERO : nonNull(fee.getTaxAmount());
    }

    /**
     * Returns the shipping fee modifier of an order line.
     * @param argLine the order line
     * @return the modifier, or null
     */
    public static IFeeModifier getShippingFee(IOrderLineDetail argLine) {
        return getFeeModifier(argLine, FeeType.SHIPPING);
    }

    /**
     * Returns the shipping fee of an order line.
     * @param argLine the order line
     * @return the amount, zero if it has none
     */
    public static BigDecimal getShippingFeeAmount(IOrderLineDetail argLine) {
        IFeeModifier fee = getShippingFee(argLine);
        return (fee == null) ? BigDecimal.ZERO : nonNull(fee.getAmount());
    }

    /**
     * Returns the tax on the shipping fee of an order line.
     * @param argLine the order line
     * @return the tax, zero if it has none
     */
    public static BigDecimal getShippingFeeTaxAmount(IOrderLineDetail argLine) {
        IFeeModifier fee = getShippingFee(argLine);
        return (fee == null) ? BigDecimal.ZERO : nonNull(fee.getTaxAmount());
    }

    /**
     * Returns the fee modifiers of a type on all lines of an order, leaving out voided ones.
     * @param argOrder the order
     * @param argFeeType the fee type
     * @return the modifiers
     */
    public static List<IFeeModifier> getFeeModifiers(IOrder argOrder, FeeType argFeeType) {
        List<IFeeModifier> result = new ArrayList<>();
        for (IOrderLine line : argOrder.getOrderLines()) {
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                for (IFeeModifier fee : detail.getFees()) {
                    if (!fee.getVoid() && argFeeType.matches(fee.getTypeCode())) {
                        result.add(fee);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Tells whether the goods of an order line must be shipped: it is delivered, or it is picked up at
     * another location than the one that has the goods.
     * @param argLine the order line
     * @return true if it must be shipped
     */
    public static boolean isShippingNecessary(IOrderLineDetail argLine) {
        FulfillmentMethod method = FulfillmentMethod.forName(argLine.getFulfillmentType());
        if (method == null) {
            return false;
        }
        if (method.isForDelivery()) {
            return true;
        }
        String source = (argLine.getSourceModifier() == null) ? null : argLine.getSourceModifier().getLocationId();
        String target = (argLine.getFulfillmentModifier() == null) ? null : argLine.getFulfillmentModifier().getLocationId();
        return source != null && target != null && !source.equals(target);
    }

    /**
     * Tells whether any line of an order that is not voided must be shipped.
     * @param argOrder the order
     * @return true if one must
     */
    public static boolean isShippingNecessary(IOrder argOrder) {
        for (IOrderLine line : argOrder.getOrderLines()) {
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                if (!detail.getVoid() && isShippingNecessary(detail)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the quantity of each order line to the sum of the quantities of its details that are not
     * voided.
     * @param argOrder the order
     */
    public static void updateOrderLineQuantityFromDetails(IOrder argOrder) {
        for (IOrderLine line : argOrder.getOrderLines()) {
            BigDecimal quantity = BigDecimal.ZERO;
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                if (!detail.getVoid()) {
                    quantity = quantity.add(nonNull(detail.getQuantity()));
                }
            }
            line.setQuantity(quantity);
        }
    }

    /**
     * Sets the subtotal, tax and total of an order from its lines that are not voided (a cancelled line
     * stays in the total, as CancelOrderOp leaves it) and from its shipping fees. Tax that is inside the price (VAT) is not added to the total again.
     * @param argOrder the order
     */
    public static void reconcileOrderTotal(IOrder argOrder) {
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (IOrderLine line : argOrder.getOrderLines()) {
            boolean taxInPrice = VAT_TAX_TYPE.equals(line.getTaxType());
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                if (detail.getVoid()) {
                    continue;
                }
                BigDecimal price = nonNull(detail.getExtendedPrice());
                BigDecimal lineTax = nonNull(detail.getTaxAmount());
                subtotal = subtotal.add(price);
                tax = tax.add(lineTax);
                total = total.add(taxInPrice ? price : price.add(lineTax));
            }
        }
        for (IOrderFee fee : argOrder.getFees()) {
            if (!fee.getVoid() && FeeType.SHIPPING.matches(fee.getTypeCode())) {
                tax = tax.add(nonNull(fee.getTaxAmount()));
                total = total.add(nonNull(fee.getAmount())).add(nonNull(fee.getTaxAmount()));
            }
        }
        argOrder.setSubtotal(subtotal);
        argOrder.setTaxAmount(tax);
        argOrder.setTotal(total);
    }

    /**
     * Sets the balance due of an order: its total less its cancelled items (CancelOrderOp keeps the total
     * and counts them in the cancelled items total) and less the deposits and payments that are not
     * voided, plus the refunds.
     * @param argOrder the order
     */
    public static void updateBalanceDue(IOrder argOrder) {
        BigDecimal balance = nonNull(argOrder.getTotal()).subtract(nonNull(argOrder.getCancelledItemsTotalAmt()));
        for (IOrderPayment payment : argOrder.getPayments()) {
            // a refund is kept as a negative amount (CancelOrderOp, AddOrderRefundOp): it takes back what was paid
            if (!payment.getVoid()) {
                balance = balance.subtract(nonNull(payment.getAmount()));
            }
        }
        argOrder.setBalanceDue(balance);
    }

    /**
     * Works out the status of an order from the status of its lines that are not voided: all
     * cancelled gives CANCELLED; all fulfilled or cancelled gives COMPLETE; all waiting at the pick-up
     * store gives READY_FOR_PICK_UP; any line still new gives NEW; else OPEN.
     * @param argOrder the order
     * @return the status
     */
    public static OrderStatus determineOverallOrderStatus(IOrder argOrder) {
        boolean anyLine = false;
        boolean allCancelled = true;
        boolean allDone = true;
        boolean allReady = true;
        boolean anyNew = false;
        for (IOrderLine line : argOrder.getOrderLines()) {
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                if (detail.getVoid()) {
                    continue;
                }
                anyLine = true;
                String status = detail.getStatusCode();
                boolean cancelled = OrderLineStatus.CANCELLED.matches(status);
                allCancelled &= cancelled;
                allDone &= cancelled || OrderLineStatus.FULFILLED.matches(status);
                allReady &= cancelled || OrderLineStatus.RECEIVED.matches(status)
                    || (OrderLineStatus.RESERVED.matches(status) && !isShippingNecessary(detail));
                anyNew |= OrderLineStatus.NEW.matches(status);
            }
        }
        if (!anyLine) {
            return OrderStatus.NEW;
        }
        if (allCancelled) {
            return OrderStatus.CANCELLED;
        }
        if (allDone) {
            return OrderStatus.COMPLETE;
        }
        if (allReady) {
            return OrderStatus.READY_FOR_PICK_UP;
        }
        return anyNew ? OrderStatus.NEW : OrderStatus.OPEN;
    }

    /**
     * Returns how an order type is shown: a pick-up order whose goods must be shipped shows as a delayed
     * pick-up.
     * @param argOrderType the order type name
     * @param argShippingNecessary whether the goods must be shipped
     * @return the text to show, or null for an unknown type
     */
    public static String getOrderDisplayType(String argOrderType, boolean argShippingNecessary) {
        OrderType type = OrderType.forName(argOrderType);
        if (type == null) {
            return null;
        }
        if (type.isForPickup() && argShippingNecessary) {
            type = OrderType.DELAYED_PICKUP;
        }
        return type.getDescription();
    }

    private static IBalanceModifier getBalanceModifier(IOrderLineDetail argLine, PaymentType argType) {
        for (IBalanceModifier mod : argLine.getBalanceModifiers()) {
            if (!mod.getVoid() && argType.matches(mod.getTypeCode())) {
                return mod;
            }
        }
        return null;
    }

    private static IFeeModifier getFeeModifier(IOrderLineDetail argLine, FeeType argType) {
        for (IFeeModifier fee : argLine.getFees()) {
            if (!fee.getVoid() && argType.matches(fee.getTypeCode())) {
                return fee;
            }
        }
        return null;
    }

    private static BigDecimal nonNull(BigDecimal argValue) {
        return (argValue == null) ? BigDecimal.ZERO : argValue;
    }
}
