/*
 * Charges a delinquency fee on a layaway account whose state code is delinquent. The fee type in
 * system configuration picks the amount: a fixed amount per transaction, a percentage of the
 * current suggested payment, or a percentage of the account balance. The chosen amount becomes a
 * sale-type delinquency fee line. That line and its price are placed in scoped values, and the op
 * then hands off to the ADD_LAYAWAY_FEE chain.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * AddLayawayDelinquencyFeeOp adds a delinquency fee to the pending customer account.
 */
public class AddLayawayDelinquencyFeeOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        String feeType = _sysConfig.getDelinquencyFeeType();
        BigDecimal delinquencyFeeAmount = _sysConfig.getLayawayDelinquencyFeeAmount();
        BigDecimal delinquencyFeePercentage = _sysConfig.getLayawayDelinquencyFeePercentage();
        // The fixed amount counts only when it is positive. With the transaction fee type and a
        // zero or negative amount, no branch below matches and no fee is charged.
        boolean useDelinquencyFeeAmount = NumberUtils.isPositive(delinquencyFeeAmount);
        if (feeType.equalsIgnoreCase(CustomerAccountFeeType.TRANSACTION.getName()) && useDelinquencyFeeAmount) {
            response = handleLayawayDelinquencyFee(delinquencyFeeAmount);
        } else if (feeType.equalsIgnoreCase(CustomerAccountFeeType.PCT_DELINQUENT.getName())) {
            BigDecimal delAmt = _layawayHelper.getCurrentSuggestedPayment(_transDateProvider).getSuggestedPaymentAmount();
            // The percentage is in whole percent, and the result is rounded half up to the
            // currency's default fraction digits. For example, a suggested payment of 45.50 at 10
            // gives 455.00 / 100 = 4.55 at two digits.
            response = handleLayawayDelinquencyFee(delAmt.multiply(delinquencyFeePercentage).divide(NumberUtils.HUNDRED,
                    ConfigurationMgr.getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_UP));
        } else if (feeType.equalsIgnoreCase(CustomerAccountFeeType.PCT_TOTAL.getName())) {
            BigDecimal balAmt = _layawayHelper.getCurrentAccount().getAccountBalance();
            response = handleLayawayDelinquencyFee(balAmt.multiply(delinquencyFeePercentage).divide(NumberUtils.HUNDRED,
                    ConfigurationMgr.getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_UP));
        }

        // A null response means no fee type matched, or the transaction amount was not positive,
        // so the op completes without adding a line.
        return response != null ? response : HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The state code is compared case sensitively with the delinquent name, unlike the
        // case-insensitive fee type checks above.
        String state = _layawayHelper.getCurrentAccount().getCustAccountStateCode();
        return state.equals(CustomerAccountStateType.DELINQUENT.getName());
    }

    /**
     * Creates the delinquency fee line and returns the chain that adds it.
     *
     * @param delinquencyFeeAmount
     * @return whatever's next
     */
    protected IOpResponse handleLayawayDelinquencyFee(BigDecimal delinquencyFeeAmount) {
        IOpResponse response = null;

        ISaleReturnLineItem layawayDelinquencyFee = 
            _accountHelper.createAccountFeeOrPaymentLine(delinquencyFeeAmount, 
                NonPhysicalItemType.LAYAWAY_DELINQUENCY_FEE, SaleItemType.SALE);
        // The new line and its amount reach the chain returned here through the current sale line
        // and entered item price keys.
        response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_FEE"));
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, layawayDelinquencyFee);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, delinquencyFeeAmount);

        return response;
    }

}
