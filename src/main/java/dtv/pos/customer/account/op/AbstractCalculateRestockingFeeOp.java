/*
 * Computes the restocking fee for the current customer item account and stores it in scope as
 * RESTOCKING_FEE_AMOUNT, without creating any line. The fee is the subclass's fixed amount for the
 * AMT type, or a percentage of the account's active total for the PCT type. Accounts in the NEW
 * state are skipped by isOperationApplicable.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * An operation that calculates the restocking fee for the current customer account and stores it
 * in scope.
 */
public abstract class AbstractCalculateRestockingFeeOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal restockingFeeAmount = getRestockingFeeFixedAmount();
        BigDecimal restockingFeePercentage = getRestockingFeePercentage();
        // If both the fee amount and the percentage are null or 0, don't do anything
        if (NumberUtils.isZeroOrNull(restockingFeeAmount)
                && NumberUtils.isZeroOrNull(restockingFeePercentage)) {
            // When both values are zero or null, nothing is stored, so any earlier scoped fee
            // amount stays as it was.
            return HELPER.completeResponse();
        }
        // Stays zero when the fee type matches neither AMT nor PCT, including a null type, so zero
        // is stored.
        BigDecimal amt = BigDecimal.ZERO;
        String restockingFeeType = getRestockingFeeType();
        if (CustomerAccountFeeType.AMT.getName().equalsIgnoreCase(restockingFeeType)) {
            amt = restockingFeeAmount;
        } else if (CustomerAccountFeeType.PCT.getName().equalsIgnoreCase(restockingFeeType)) {
            // For example, a total of 200.00 at 7.5 percent gives 1500.00, divided by 100 gives
            // 15.00 at the currency's fraction digits, rounded half-even.
            BigDecimal amount = account.getActiveAccountTotal().multiply(restockingFeePercentage);
            BigDecimal feeAmount =
                    amount.divide(NumberUtils.HUNDRED,
                            ConfigurationMgr.getCurrency().getDefaultFractionDigits(),
                            RoundingMode.HALF_EVEN);
            amt = feeAmount;
        }
        setScopedValue(ValueKeys.RESTOCKING_FEE_AMOUNT, amt);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The looked-up account is dereferenced, so a current account of the scoped type must
        // exist.
        return !CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode());
    }

    protected abstract BigDecimal getRestockingFeeFixedAmount();

    protected abstract BigDecimal getRestockingFeePercentage();

    protected abstract String getRestockingFeeType();
}
