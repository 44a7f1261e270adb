package dtv.pos.workorder.payment;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractPromptCustAccountDepositOp;
import dtv.pos.customer.account.type.CustomerAccountFeeType;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompts cashier to enter a deposit amount for a work order, based on the
 * {@link SysConfigAccessor#getWorkOrderDepositPercentage() default deposit percentage}. Gets executed only when the
 * {@link SysConfigAccessor#getRequireDepostForWorkOrder() require deposit for work order} configuration is set to true.
 */
public class PromptWorkOrderDepositAmountOp extends AbstractPromptCustAccountDepositOp {

    /**
     * Both deposit ops check the same setting, so this prompt and ValidateWorkOrderDepositOp are
     * skipped together when it is off.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Returns 'true' if the {@link SysConfigAccessor#getRequireDepostForWorkOrder()} system configuration is set to true, otherwise returns 'false'.
     *
     * @return Require deposit for work order status for the retail location.
     */
    @Override
    public boolean isOperationApplicable() {
        // Read on every call, so a configuration change takes effect without recreating the op.
        return _sysConfig.getRequireDepostForWorkOrder();
    }

    /**
     * Returns {@link CustomerAccountFeeType#TRANSACTION transaction}, as the default fee type for the work order deposit.
     *
     * @return Name of the CustomerAccountFeeType.
     */
    protected String getDepositFeeType() {
        return CustomerAccountFeeType.TRANSACTION.getName();
    }

    /**
     * Returns a zero {@link BigDecimal}, as the default fixed amount for the work order deposit.
     *
     * @return Fixed deposit amount for the work order.
     */
    protected BigDecimal getDepositFixedAmount() {
        // The fixed part of the deposit is always zero for work orders.
        return BigDecimal.ZERO;
    }

    /**
     * Returns the default {@link SysConfigAccessor#getWorkOrderDepositPercentage() work order} percentage for the retail location.
     *
     * @return Default work order deposit percentage.
     */
    protected BigDecimal getDepositPercentage() {
        // Read from configuration on every call rather than cached.
        return _sysConfig.getWorkOrderDepositPercentage();
    }

    /**
     * Key of the prompt shown for an error on the entered deposit.
     */
    protected String getErrorPromptKey() {
        return "WORK_ORDER_DEPOSIT_OVERRIDE";
    }

}
