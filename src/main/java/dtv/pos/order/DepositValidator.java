/*
 * Works out the deposit owed on a new order in getAmount, and checks an entered amount against it
 * in validateAmount. validateAmount uses getAmount as the minimum and the order total as the
 * maximum. A missing or negative order total or setting value counts as zero. getAmount rounds its
 * result to currency.
 */
package dtv.pos.order;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * The deposit of a new customer order. Delivery orders are paid in full when they are set up; other
 * orders need at least the deposit of the settings OrderDepositCalculation (PERCENT of the order total or
 * a fixed AMOUNT) and OrderDepositValue, and at most the order total.
 */
public class DepositValidator implements IPaymentValidator {

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private CommonHelper _commonHelper;

    @Override
    public BigDecimal getAmount(IOrder argOrder) {
        if (argOrder == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal total = nonNegative(argOrder.getTotal());
        OrderType orderType = OrderType.forName(argOrder.getOrderType());
        BigDecimal required;
        // The order type is matched by name; an unknown or missing type counts as not for
        // delivery, so the order falls to the deposit settings.
        if (orderType != null && orderType.isForDelivery()) {
            required = total;
        } else {
            BigDecimal value = nonNegative(_sysConfig.getOrderDepositValue());
            // Any calculation setting other than AMOUNT, including none, is taken as a percentage.
            if (OrderConstants.FeeCalculation.AMOUNT.name().equalsIgnoreCase(_sysConfig.getOrderDepositCalculation())) {
                // A fixed amount above the total is capped at it; for example, a value of 50.00 on
                // a 30.00 order owes 30.00.
                required = value.min(total);
            } else {
                // The value is used as a percentage of the total; for example, total 80.00 and
                // value 25 give 20.00. A value above 100 is capped at the total on the next line.
                required = total.multiply(value).divide(NumberUtils.HUNDRED);
                required = required.min(total);
            }
        }
        return _commonHelper.roundCurrency(required);
    }

    @Override
    public IValidationResult validateAmount(IOrder argOrder, BigDecimal argAmount) {
        if (argAmount == null) {
            return SimpleValidationResult.getFailed("_orderDepositAmountRequired");
        }
        if (argAmount.signum() < 0) {
            return SimpleValidationResult.getFailed("_orderDepositAmountNegative");
        }
        BigDecimal minimum = getAmount(argOrder);
        // The minimum is already rounded to currency, while the entered amount is compared exactly
        // as given.
        if (argAmount.compareTo(minimum) < 0) {
            return SimpleValidationResult.getFailed("_orderDepositBelowMinimum", money(minimum));
        }
        // The maximum is the unrounded total, while the failure message shows it rounded.
        BigDecimal total = (argOrder == null) ? BigDecimal.ZERO : nonNegative(argOrder.getTotal());
        if (argAmount.compareTo(total) > 0) {
            return SimpleValidationResult.getFailed("_orderDepositAboveTotal", money(_commonHelper.roundCurrency(total)));
        }
        return IValidationResult.SUCCESS;
    }

    private static Object money(BigDecimal argAmount) {
        return FormattableFactory.getInstance().getSimpleFormattable(argAmount, FormatterType.MONEY);
    }

    private static BigDecimal nonNegative(BigDecimal argValue) {
        return (argValue == null || argValue.signum() < 0) ? BigDecimal.ZERO : argValue;
    }
}
