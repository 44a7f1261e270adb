package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompts for the deposit on the current order and stores the amount under ENTERED_ITEM_PRICE. The
 * prompt is skipped when no deposit is needed or when the full amount is required.
 */
public class PromptDepositAmountOp extends AbstractPromptOp {
    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private DepositValidator _depositValidator;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_DEPOSIT_AMOUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        if (!isDepositNeeded(currentOrder)) {
            // Clears the key so an earlier entered price cannot be read as a deposit for this
            // order.
            clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            return HELPER.completeResponse();
        }
        BigDecimal requiredAmount = _depositValidator.getAmount(currentOrder);
        // use full amount instead of prompting
        if (isFullDepositRequired(currentOrder)) {
            // The required amount is stored directly, so the operator is never asked for a partial
            // deposit.
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, requiredAmount);
            return HELPER.completeResponse();
        }
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The required amount is only a default, and the operator may enter a different value.
        overrides.setDefaultValue(requiredAmount);
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Applies only to orders whose status matches NEW.
        return currentOrder != null && OrderLineStatus.NEW.matches(currentOrder.getStatusCode());
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Assumes a current order exists, which isOperationApplicable checks.
        IFormattable order = _formattables.getLiteral(currentOrder.getOrderId());
        return new IFormattable[] {order};
    }
    
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal depositAmount = getBigDecimal(argEvent);
        // Uses the same key as the skip paths, so later steps read the deposit from one place.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, depositAmount);
        return super.handlePromptEvent(argEvent);
    }
    
    /**
     * Determines whether a deposit is needed for the order.
     * 
     * @param argOrder the order.
     * 
     * @return true if BalanceDue is positive or order has a non-void deposit that is greater than the total, else false.
     */
    protected boolean isDepositNeeded(IOrder argOrder) {
        if (NumberUtils.isPositive(argOrder.getBalanceDue())) {
            return true;
        }
        IOrderPayment deposit = OrderUtils.getDeposit(argOrder);
        // For example, a non-void deposit of 120 on an order totalling 100 still needs handling.
        return deposit != null && deposit.getVoid() == Boolean.FALSE.booleanValue()
                && NumberUtils.isGreaterThan(deposit.getAmount(), argOrder.getTotal());
    }
    
    /**
     * Returns true if the order will require a full deposit.
     * 
     * @param argOrder the order in question.
     * 
     * @return true if the order uses a Delivery order type or if the deposit is calculated as a percent and
     *         the required deposit value is 100%, otherwise false.
     */
    protected boolean isFullDepositRequired(IOrder argOrder) {
        // Enum.valueOf throws IllegalArgumentException if the configured string names no
        // FeeCalculation constant.
        OrderConstants.FeeCalculation calculation =
                OrderConstants.FeeCalculation.valueOf(_sysConfig.getOrderDepositCalculation());
        BigDecimal value = _sysConfig.getOrderDepositValue();
        OrderType orderType = OrderType.forName(argOrder.getOrderType());
        // && binds tighter than ||, so delivery orders are always full, and other orders only when
        // PERCENT is configured with a value equivalent to 100.
        return orderType.isForDelivery()
                || OrderConstants.FeeCalculation.PERCENT.equals(calculation)
                        && NumberUtils.equivalent(NumberUtils.HUNDRED, value);
    }
}
