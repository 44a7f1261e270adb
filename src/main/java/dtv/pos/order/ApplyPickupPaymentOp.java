/*
 * Sets the order's pickup payment to the amount the pickup payment validator requires and spreads
 * what is owed across the fulfilled order line details. It reuses a non-void PAYMENT entry that
 * already has a shadow sale line, or creates one whose new sale line is added to the transaction
 * and taxed with the sale item tax op. The amount goes to the payment, its shadow line's unit
 * price and the line's active override price modifiers. Each fulfilled detail then gets a payment
 * balance modifier holding its remaining balance, and the op applies only when the required amount
 * is positive.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.tax.CalculateSaleItemTaxOp;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * When processing a pickup, this op decorates the transaction with the required payment.
 */
public class ApplyPickupPaymentOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(ApplyPickupPaymentOp.class);

    @Inject private OrderHelper _orderHelper;
    @Inject private OrderMgr _orderMgr;
    @Inject private CalculateSaleItemTaxOp _taxOp;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        IPaymentValidator paymentValidator = _orderHelper.getPickupPaymentValidator();
        BigDecimal requiredAmount = paymentValidator.getAmount(currentOrder);
        IOrderPayment currentPayment = null;
        // When several payments qualify, the loop keeps the last one in the order's payment list.
        for(IOrderPayment payment : currentOrder.getPayments()) {
            if(!payment.getVoid() && PaymentType.PAYMENT.matches(payment.getTypeCode())
                    && payment.getShadowedSaleItem() != null) {
                currentPayment = payment;
            }
        }
        boolean newPayment = false;
        if (currentPayment == null) {
            currentPayment = addPickupPayment(currentOrder);
            newPayment = true;
        }
        currentPayment.setAmount(requiredAmount);
        currentPayment.getShadowedSaleItem().setUnitPrice(requiredAmount);

        // A new payment is added to the order only after its amount is set; an existing one is
        // already on the order and is only updated.
        if (newPayment) {
            currentOrder.addOrderPayment(currentPayment);
        }

        // Each non-void override modifier on the shadow line is set to the payment amount, keeping
        // it in step with the unit price set above; modifiers whose reason is not an override are
        // left as they are.
        for (IRetailPriceModifier modifier : currentPayment.getShadowedSaleItem().getRetailPriceModifiers()) {
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
            if (!modifier.getVoid() && reason.isOverride()) {
                modifier.setPriceChangeAmount(currentPayment.getAmount());
            }
        }

        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                // Only non-void FULFILLED details that already have a shadow sale line get a
                // payment modifier; other details are skipped and keep whatever modifiers they
                // had.
                if (!orderLineDetail.getVoid() && OrderLineStatus.FULFILLED.matches(orderLineDetail.getStatusCode())
                        && orderLineDetail.getShadowedSaleItem() != null) {
                    IBalanceModifier paymentMod = getOrCreatePaymentModifier(orderLineDetail);
                    // The modifier holds what is still owed on the line, extended price plus tax
                    // minus deposit; for example price 100.00, tax 8.00 and deposit 30.00 give
                    // 78.00. The amount is overwritten on each run, so repeated runs do not add
                    // up.
                    BigDecimal itemTotal = orderLineDetail.getExtendedPrice().add(orderLineDetail.getTaxAmount());
                    BigDecimal itemDeposit = OrderUtils.getDepositAmount(orderLineDetail);

                    paymentMod.setAmount(itemTotal.subtract(itemDeposit));
                }
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * Example: a required amount of 0 or any negative amount makes the op inapplicable.
     */
    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        IPaymentValidator paymentValidator = _orderHelper.getPickupPaymentValidator();
        BigDecimal requiredAmount = paymentValidator.getAmount(currentOrder);

        return NumberUtils.isPositive(requiredAmount);
    }

    /**
     * Builds the payment and its shadow sale line and puts that line in the transaction and in
     * scope before running the tax op; the caller sets the amount and adds the payment to the
     * order.
     */
    protected IOrderPayment addPickupPayment(IOrder argCurrentOrder) {
        IOrderPayment payment = (IOrderPayment) DataFactory.createObject(IOrderPayment.class);
        payment.setTypeCode(PaymentType.PAYMENT.getName());
        payment.setOrderId(argCurrentOrder.getOrderId());

        INonPhysicalItem[] items = ItemLocator.getLocator().
                getNonPhysicalItemsForType(NonPhysicalItemType.ORDER_PAYMENT);
        IHardwareType automaticEntry = ItemLocator.getLocator().getAutomaticEntryMethod();
        // The first non-physical item configured for order payments becomes the shadow line.
        ISaleReturnLineItem paymentLine = ItemLocator.getLocator().
                getSaleLineItem(items[0], SaleItemType.ORDER, true, automaticEntry);

        // Add a default price change modifier with a zero amount
        IRetailPriceModifier priceModifier = (IRetailPriceModifier) DataFactory.createObject(IRetailPriceModifier.class);
        priceModifier.setPriceChangeAmount(BigDecimal.ZERO);
        priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
        paymentLine.addRetailPriceModifier(priceModifier);

        IOrderModifier orderMod = _orderHelper.createOrderModifier(payment, argCurrentOrder.getOrderType(), null);
        paymentLine.setOrderModifier(orderMod);
        paymentLine.setDateProperty("ORDER_DATE", argCurrentOrder.getOrderDate());
        payment.setShadowedSaleItem(paymentLine);
        IPosTransaction trans = _transactionScope.getTransaction();
        trans.addRetailTransactionLineItem(paymentLine);
        // Set before the tax op runs, which is run directly with a null event; an error from it is
        // only logged and the payment is still returned.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, paymentLine);
        IOpResponse response = _taxOp.handleOpExec(null);
        if (response.getOpStatus().isError()) {
            LOG.error("An error occurred calculating the tax groups for sale line [" +
                              paymentLine + "].");
        }
        return payment;
    }

    /**
     * Reuses the payment modifier OrderUtils finds on the detail, so repeated runs update the same
     * modifier instead of adding another; only when none is found is a new PAYMENT modifier
     * created and attached.
     */
    protected IBalanceModifier getOrCreatePaymentModifier(IOrderLineDetail argOrderLine) {
        IBalanceModifier paymentMod = OrderUtils.getPaymentModifier(argOrderLine);

        if (paymentMod == null) {
            paymentMod = (IBalanceModifier) DataFactory.createObject(IBalanceModifier.class);
            paymentMod.setTypeCode(PaymentType.PAYMENT.getName());
            argOrderLine.addBalanceModifier(paymentMod);
        }

        return paymentMod;
    }
}
