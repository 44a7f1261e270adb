/*
 * Adds a restocking fee line for the current customer item account when the subclass supplies a
 * nonzero fixed amount or percentage. handleOpExec finds the account through the injected helper,
 * using the account type held in scope. It then works out the fee from the fee type string and
 * passes it to handleCreateRestockingFee. That method builds the fee line, puts the line and its
 * price in scope, and stacks the chain named by the subclass. isOperationApplicable skips accounts
 * still in the NEW state.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * An operation that adds a restocking fee on the customer account based the type
 * (fixed amount or percentage) returned by getRestockingFeeType.
 */
public abstract class AbstractAddCustAccountRestockingFeeOp extends Operation {

    /**
     * Used both to look up the current account and to build the fee line.
     */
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
            // Ends only when both values are zero or null; if either is set, the fee type alone
            // decides which value is used.
            return HELPER.completeResponse();
        }
        String restockingFeeType = getRestockingFeeType();
        // The type string is compared against the AMT and PCT names without regard to case.
        if (CustomerAccountFeeType.AMT.getName().equalsIgnoreCase(restockingFeeType)) {
            return handleCreateRestockingFee(account, restockingFeeAmount);
        } else if (CustomerAccountFeeType.PCT.getName().equalsIgnoreCase(restockingFeeType)) {
            // The percentage applies to the account's active total, for example 80.00 × 15 =
            // 1200.00, divided by 100 gives 12.00. Rounding is half-even at the currency's
            // fraction digits, so 0.125 becomes 0.12.
            BigDecimal amount = account.getActiveAccountTotal().multiply(restockingFeePercentage);
            BigDecimal feeAmount =
                    amount.divide(NumberUtils.HUNDRED,
                            ConfigurationMgr.getCurrency().getDefaultFractionDigits(),
                            RoundingMode.HALF_EVEN);
            return handleCreateRestockingFee(account, feeAmount);
        } else {
            // Any other fee type, including null, completes without adding a fee.
            return HELPER.completeResponse();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The looked-up account is dereferenced here, so a current account must exist in scope.
        return !CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode());
    }

    protected abstract NonPhysicalItemType getNonPhysItemType();

    protected abstract OpChainKey getOpChainKey();

    protected abstract BigDecimal getRestockingFeeFixedAmount();

    protected abstract BigDecimal getRestockingFeePercentage();

    /**
     * Matched against the AMT and PCT fee type names, ignoring case.
     */
    protected abstract String getRestockingFeeType();

    /**
     * The line is created as a SALE item. It is not added to the transaction here; the stacked
     * chain receives it through CURRENT_SALE_LINE, with the fee as ENTERED_ITEM_PRICE.
     */
    protected IOpResponse handleCreateRestockingFee(ICustomerItemAccount argAccount,
                                                    BigDecimal argFeeAmount) {
        ISaleReturnLineItem restockingFee =
                _accountHelper.createAccountFeeOrPaymentLine(argFeeAmount,
                        getNonPhysItemType(), SaleItemType.SALE);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, restockingFee);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, argFeeAmount);
        return HELPER.getCompleteStackChainResponse(getOpChainKey());
    }

}
