package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Updates the order setup fees from the amount configured in the system if there is a configured
 * setup fee.
 */
public class UpdateSetupFeesOp extends Operation {

    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        BigDecimal feeAmount = BigDecimal.ZERO;
        // Any basis other than ITEM falls to the transaction-based split, including a missing
        // setting.
        if (OrderConstants.FeeBasis.ITEM.name().equals(_sysConfig.getOrderSetupFeeBasis())) {
            feeAmount = applyItemBasedFees(currentOrder);
        }
        else {
            feeAmount = applyTransactionBasedFees(currentOrder);
        }
        
        // Update the sale item
        IOrderFee setupFee = OrderUtils.getSetupFee(currentOrder);
        
        // Restore the fee and associated line.
        setupFee.setVoid(false);
        // The fee and its sale line may have been voided earlier, so both are un-voided before the
        // new amount is written.
        setupFee.getShadowedSaleItem().setVoid(false);
        
        setupFee.setAmount(feeAmount);
        // The fee amount and the sale line's unit price are always set to the same value.
        setupFee.getShadowedSaleItem().setUnitPrice(feeAmount);
        
        // Restore all the retail price modifiers as well.
        for (IRetailPriceModifier modifier : setupFee.getShadowedSaleItem().getRetailPriceModifiers()) {
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
            // Only live override modifiers get the new amount; otherwise an override would keep
            // pricing the line at the old fee.
            if (!modifier.getVoid() && reason.isOverride()) {
                modifier.setPriceChangeAmount(feeAmount);
            }
        }
        
        return HELPER.completeResponse();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        boolean anyNonVoidedLines = (!_orderHelper.getNonVoidedLines(currentOrder).isEmpty());
        return currentOrder != null &&
            OrderLineStatus.NEW.matches(currentOrder.getStatusCode()) &&
            anyNonVoidedLines &&
            !NumberUtils.isZero(_sysConfig.getOrderSetupFeeValue());
    }

    /**
     * Looks at the value and calculation for the order fee and allocates the fee among the line
     * items.
     * 
     * @param argOrder IOrder
     * @return BigDecimal
     */
    protected BigDecimal applyItemBasedFees(final IOrder argOrder) {
        BigDecimal feeTotal = BigDecimal.ZERO;
        for (IOrderLineDetail orderLine : _orderHelper.getNonVoidedLines(argOrder)) {

            BigDecimal thisLineFee = BigDecimal.ZERO;
            // Percent
            if (OrderConstants.FeeCalculation.PERCENT.name().equals(
                    _sysConfig.getOrderSetupFeeCalculation())) {
                // Dividing by 100 always terminates, so the unscaled divide cannot throw. For
                // example, a setting of 7.5 gives 0.075.
                BigDecimal percent =
                        _sysConfig.getOrderSetupFeeValue().divide(NumberUtils.HUNDRED);
                // For example, an extended price of 40.00 at 0.075 gives 3.00000 before rounding.
                thisLineFee = orderLine.getExtendedPrice().multiply(percent);
            }
            // Fixed
            else {
                // A fixed fee is charged per unit. For example, 3 units at 2.50 gives 7.50.
                thisLineFee = orderLine.getQuantity().multiply(
                        _sysConfig.getOrderSetupFeeValue());
            }
            // Each line is rounded before it is summed, so the returned total always equals the
            // sum of the line fees.
            thisLineFee =
                    thisLineFee.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                            ConfigurationMgr.getLocalCurrencyRoundingMode());

            // Update the fee modifier
            IFeeModifier setupFee = OrderUtils.getSetupFee(orderLine);
            setupFee.setAmount(thisLineFee);

            feeTotal = feeTotal.add(thisLineFee);
        }
        return feeTotal;
    }

    /**
     * Calculates the fee based at the transaction level and then apportion the amount among the
     * items in the order.
     * 
     * @param argOrder IOrder
     * @return BigDecimal
     */
    protected BigDecimal applyTransactionBasedFees(final IOrder argOrder) {
        /* Determine the fee amount */
        BigDecimal feeTotal = BigDecimal.ZERO;
        BigDecimal itemTotal = BigDecimal.ZERO;
        for (IOrderLineDetail orderLine : _orderHelper.getNonVoidedLines(argOrder)) {
            itemTotal = itemTotal.add(orderLine.getExtendedPrice());
        }
        // Percent
        if (OrderConstants.FeeCalculation.PERCENT.name().equals(
                _sysConfig.getOrderSetupFeeCalculation())) {
            BigDecimal percent = _sysConfig.getOrderSetupFeeValue().divide(NumberUtils.HUNDRED);
            feeTotal = itemTotal.multiply(percent);
        }
        // Fixed
        else {
            // A fixed transaction fee is charged once, whatever the line count or prices.
            feeTotal = _sysConfig.getOrderSetupFeeValue();
        }
        feeTotal =
                feeTotal.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                        ConfigurationMgr.getLocalCurrencyRoundingMode());

        /* Divide up the fee amount among the items */
        BigDecimal totalAmountApplied = BigDecimal.ZERO;
        // This loops over the same non-voided lines as the sum above, so the line ratios add up to
        // about 1.
        for (IOrderLineDetail orderLine : _orderHelper.getNonVoidedLines(argOrder)) {
            // Get the percentage.
            BigDecimal thisLineRatio = NumberUtils.isZero(itemTotal) ? BigDecimal.ZERO :
                    orderLine.getExtendedPrice().divide(itemTotal, MathContext.DECIMAL128);
            // The ratio keeps full precision, so only the rounding of each share can fall short.
            // For example, a 10.00 fee over three equal lines gives 3.33 per line and 9.99 in all.
            BigDecimal thisLineAmount = feeTotal.multiply(thisLineRatio);
            // This uses HALF_EVEN here rather than the configured rounding mode.
            thisLineAmount =
                    thisLineAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                            RoundingMode.HALF_EVEN);
            totalAmountApplied = totalAmountApplied.add(thisLineAmount);

            // Update the fee modifier
            IFeeModifier setupFee = OrderUtils.getSetupFee(orderLine);
            setupFee.setAmount(thisLineAmount);
        }

        // Distribute rounding errors to first line if there are any.
        BigDecimal extraPennies = feeTotal.subtract(totalAmountApplied);
        if (!NumberUtils.isZero(extraPennies)) {
            // The remainder goes to the first non-voided line and may be negative. In the example,
            // 0.01 goes there, giving 3.34.
            IOrderLineDetail line = _orderHelper.getNonVoidedLines(argOrder).get(0);
            IFeeModifier fee = OrderUtils.getSetupFee(line);
            fee.setAmount(fee.getAmount().add(extraPennies));
        }
        // After the adjustment above, this equals the sum of the line fees.
        return feeTotal;
    }

}
