/*
 * Works out a special-order service fee from system configuration and the current account, then
 * records it. handleOpExec picks a charging mode and computes the amount; only a positive amount
 * reaches handleSpecOrderServiceFee. That method adds one fee sale line to the retail transaction
 * and stacks the ADD_SP_ORDER_FEE chain. It then either refreshes the account's existing non-void
 * detail for the fee item or creates a setup-fee detail with an activity. The current line and
 * price are left in scope for later operations.
 */
package dtv.pos.register.specorder.payment;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class AddSpecOrderServiceFeeOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account = _specOrderHelper.getCurrentAccount();
        BigDecimal configuredFeeAmount = _sysConfig.getSpecOrderServiceFeeAmount();
        BigDecimal configuredFeePercentage = _sysConfig.getSpecOrderServiceFeePercentage();

        // A positive fixed amount always takes precedence over the percentage; the percentage is
        // used only when no fixed amount is set.
        boolean useServiceFeeAmount = NumberUtils.isPositive(configuredFeeAmount);
        BigDecimal totalNewItemCount = BigDecimal.ZERO;
        BigDecimal totalNewItemPrice = BigDecimal.ZERO;
        BigDecimal serviceFeeAmount = BigDecimal.ZERO;

        // Flat per-transaction mode: the fixed amount is charged once, but only if the account
        // holds a positive item quantity.
        if (_sysConfig.getSpecOrderServiceFeeType()
                .equalsIgnoreCase(CustomerAccountFeeType.TRANSACTION.getName())
                && useServiceFeeAmount
                && NumberUtils.isPositive(_accountHelper.getItemQuantityTotal(account, false))) {
            serviceFeeAmount = configuredFeeAmount;
        } else if (!useServiceFeeAmount) {
            totalNewItemPrice = _accountHelper.getItemAmountTotal(account, false);
            if (NumberUtils.isPositive(totalNewItemPrice)) {
                serviceFeeAmount = totalNewItemPrice.multiply(configuredFeePercentage).divide(
                        NumberUtils.HUNDRED, 2, RoundingMode.HALF_EVEN);
            }
        } else if (_sysConfig.getSpecOrderServiceFeeType()
                .equalsIgnoreCase(CustomerAccountFeeType.ITEM.getName()) && useServiceFeeAmount) {
            totalNewItemCount = _accountHelper.getItemQuantityTotal(account, false);
            if (NumberUtils.isPositive(totalNewItemCount)) {
                serviceFeeAmount = totalNewItemCount.multiply(configuredFeeAmount);
            }
        }

        // A zero or negative fee skips all line and account updates.
        return NumberUtils.isPositive(serviceFeeAmount)
                ? handleSpecOrderServiceFee(account, serviceFeeAmount) : HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        BigDecimal serviceFeeAmount = _sysConfig.getSpecOrderServiceFeeAmount();
        BigDecimal serviceFeePercentage = _sysConfig.getSpecOrderServiceFeePercentage();

        // The op runs if either setting is positive, even when handleOpExec later computes no fee.
        return NumberUtils.isPositive(serviceFeeAmount)
                || NumberUtils.isPositive(serviceFeePercentage);
    }

    /**
     * An existing fee line in the transaction is left as it is and not re-priced; only the plain
     * complete response is returned in that case.
     */
    protected IOpResponse handleSpecOrderServiceFee(ICustomerItemAccount argAccount,
            BigDecimal argServiceFeeAmount) {
        IOpResponse response = HELPER.completeResponse();
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        ISaleReturnLineItem serviceFee = _accountHelper.getAccountFeeOrPaymentLine(argAccount,
                NonPhysicalItemType.SP_ORDER_SERVICE_FEE, trans);

        if (serviceFee == null) {
            serviceFee = _accountHelper.createAccountFeeOrPaymentLine(argServiceFeeAmount,
                    NonPhysicalItemType.SP_ORDER_SERVICE_FEE, SaleItemType.SALE);
            // The fee line gets an end timestamp of the current date as soon as it is created.
            serviceFee.setEndDateTimestamp(DateUtils.getNewDate());
            trans.addRetailTransactionLineItem(serviceFee);

            // The stacked chain is returned only when a new line was added.
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_SP_ORDER_FEE"));
            // The detail and activity store the currency-rounded amount, while the line itself was
            // created with the raw amount.
            BigDecimal roundedFeeAmount = _commonHelper.roundCurrency(argServiceFeeAmount);

            setScopedValue(ValueKeys.CURRENT_SALE_LINE, serviceFee);
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, roundedFeeAmount);

            boolean alreadyExists = false;
            // The match is by item id on non-void details, so a fee recorded for the account
            // earlier is re-priced and moved to this transaction's location, workstation and
            // sequence rather than duplicated.
            for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
                if ((detail.getRetailLineItem() instanceof ISaleReturnLineItem)
                        && ((ISaleReturnLineItem) detail.getRetailLineItem()).getItemId()
                                .equals(serviceFee.getItemId())
                        && !detail.getStateCode().equalsIgnoreCase(
                                CustomerItemAccountDetailStateType.VOID.getName())) {
                    alreadyExists = true;
                    detail.setExtendedAmount(roundedFeeAmount);
                    detail.setNetAmount(roundedFeeAmount);

                    detail.setRetailLocationId(_stationState.getRetailLocationId());
                    detail.setWorkstationId(_stationState.getWorkstationId());
                    detail.setTransactionSequence(trans.getTransactionSequence());
                    break;
                }
            }

            // A new SETUP_FEE detail also gets an activity carrying the same amounts and
            // transaction keys.
            if (!alreadyExists) {
                ICustomerItemAccountDetail item = _accountHelper.addAccountItem(_transDateProvider,
                        argAccount, CustomerItemAccountDetailType.SETUP_FEE, serviceFee);
                item.setExtendedAmount(roundedFeeAmount);
                item.setNetAmount(roundedFeeAmount);

                ICustomerItemAccountActivity activity =
                        _accountHelper.addAccountItemActivity(item, serviceFee);
                activity.setExtendedAmount(roundedFeeAmount);
                activity.setNetAmount(roundedFeeAmount);
                activity.setRetailLocationId(_stationState.getRetailLocationId());
                activity.setWorkstationId(_stationState.getWorkstationId());
                activity.setTransSequence(trans.getTransactionSequence());
            }
        }
        return response;
    }

}
