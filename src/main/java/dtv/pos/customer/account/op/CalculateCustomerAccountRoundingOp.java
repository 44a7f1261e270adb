/*
 * Works out how much rounding to record on the current customer item account and on the
 * transaction after the new account activity is totalled. Each account detail is put in one of
 * three groups: new item and setup fee lines picked up now, new payment tenders, and open lines
 * carried on the account in pickup state. The pickup and remaining lines each get their tax
 * summary added and are rounded to currency. The results are compared with the payments and the
 * account total. A difference within the account's tax rounding maximum is stored as the account's
 * rounded amount, and the transaction then takes the rounding helper's total over all accounts.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.rounding.IRoundingHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CalculateCustomerAccountRoundingOp extends Operation {
    @Inject private ITaxHelper _taxHelper;
    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private IRoundingHelper _roundingHelper;
    @Inject private CommonHelper _commonHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The account type in scope picks which current account the helper returns; the cast
        // assumes it is a customer item account.
        ICustomerItemAccount account = (ICustomerItemAccount)
                _accountHelper.getCurrentAccount(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

        // The account counts as complete only when its open detail quantity is exactly zero;
        // compareTo is used so that a zero such as 0.00 also matches.
        boolean isAccountComplete = BigDecimal.ZERO.compareTo(
                _accountHelper.getOpenAccountDetailQuantity(account)) == 0;
        
        IPosTransaction tran = _transactionScope.getTransaction();
        List<ICustomerItemAccountDetail> pickupItems = new ArrayList<>();
        List<ICustomerItemAccountDetail> remainingItems = new ArrayList<>();
        BigDecimal pickupValue = BigDecimal.ZERO;
        BigDecimal paymentBalance = BigDecimal.ZERO;
        BigDecimal remainingValue = BigDecimal.ZERO;
        for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
            CustomerItemAccountDetailStateType state =
                    CustomerItemAccountDetailStateType.forName(detail.getStateCode());
            // Details that are cancelled or were not added in this transaction are existing lines,
            // so they count toward the remaining value; only new details can be picked up now or
            // count as payments.
            if (CustomerItemAccountDetailStateType.CANCEL.equals(state)
                    || !_accountHelper.isAccountDetailNew(tran, detail)) {
                IRetailTransactionLineItem lineItem = detail.getRetailLineItem();

                /* Collect the remaining open item, task, part, fee and shipping lines in pickup state. */
                String detailState = detail.getStateCode();
                String detailType = detail.getTypeCode();
                // A cancelled detail reaches this branch but fails this test, because the test
                // rejects the close, cancel and void state codes and also requires the pickup
                // state.
                if (!CustomerItemAccountDetailStateType.CLOSE.matches(detailState)
                        && !CustomerItemAccountDetailStateType.CANCEL.matches(detailState)
                        && !CustomerItemAccountDetailStateType.VOID.matches(detailState)
                        && (CustomerItemAccountDetailType.ITEM.matches(detailType)
                                || CustomerItemAccountDetailType.TASK.matches(detailType)
                                || CustomerItemAccountDetailType.PART.matches(detailType)
                                || ((CustomerItemAccountDetailType.SETUP_FEE.matches(detailType)
                                            && (CustomerAccountType.LAYAWAY.matches(
                                                    account.getCustAccountCode()))
                                            && ConfigurationMgr.addSetupFeeToLayaway()))
                                || CustomerItemAccountDetailType.SHIPPING_FEE.matches(detailType))
                        && CustomerItemAccountDetailStateType.PICKUP.equals(state)) {
                    // Only sale or return lines carry an extended amount; other line kinds are
                    // skipped and add nothing to the remaining value.
                    if (lineItem instanceof ISaleReturnLineItem) {
                        remainingValue =
                                remainingValue.add(((ISaleReturnLineItem)lineItem).getExtendedAmount());
                        remainingItems.add(detail);
                    }
                }
            } else {
                // Setup fees are picked up only for layaway accounts, only when the configuration
                // adds setup fees to layaways, and only in pickup state; item lines need only be
                // sale or return lines.
                IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
                /* Collect the new, non-cancelled item and setup fee lines picked up now. */
                if (((CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode())
                        || (CustomerItemAccountDetailType.SETUP_FEE.matches(detail.getTypeCode())
                                && CustomerAccountType.LAYAWAY.matches(account.getCustAccountCode())
                                && ConfigurationMgr.addSetupFeeToLayaway()
                                && CustomerItemAccountDetailStateType.PICKUP.equals(state))))
                        && lineItem instanceof ISaleReturnLineItem) {
                    pickupValue = pickupValue.add(((ISaleReturnLineItem)lineItem).getExtendedAmount());
                    pickupItems.add(detail);
                }

                /* Sum the new payments made on the account. */
                if (CustomerItemAccountDetailType.PAYMENT_TENDER.matches(detail.getTypeCode())
                        && lineItem instanceof ITenderLineItem) {
                    // Payments are summed from the tender amounts and are not rounded, so they can
                    // differ slightly from the taxed and rounded pickup value.
                    paymentBalance = paymentBalance.add(((ITenderLineItem)lineItem).getAmount());
                }
            }
        }   
        
        // Taxes are summarized separately for each group so that each total carries only the tax
        // of its own lines.
        Map<String, TaxInfo> pickupTaxMap = _taxHelper.getTaxSummary(pickupItems, false);
        Map<String, TaxInfo> remainingTaxMap = _taxHelper.getTaxSummary(remainingItems, false);
        
        pickupValue = _taxHelper.addTaxesToNetAmt(pickupValue, pickupTaxMap);
        remainingValue = _taxHelper.addTaxesToNetAmt(remainingValue, remainingTaxMap);
        
        // Rounding happens after tax is added, so tax fractions are rounded once per group rather
        // than once per line.
        pickupValue = _commonHelper.roundCurrency(pickupValue);
        remainingValue = _commonHelper.roundCurrency(remainingValue);
        
        // For example, pickup lines worth 10.00 net plus 0.80 tax give 10.80; payments of 10.79
        // give an amount difference of -0.01.
        BigDecimal amountDifference = paymentBalance.subtract(pickupValue);
        // Only a complete account gets a total-based difference: an account total of 50.00 minus
        // pickup 10.80 minus remaining 39.19 leaves 0.01.
        BigDecimal roundDiff = (isAccountComplete)
                ? account.getAccountTotal().subtract(pickupValue).subtract(remainingValue)
                        : BigDecimal.ZERO;

        /*
         * Add any payment difference to the account as part of the tax
         * rounding.  This is only allowed under certain conditions.
         */
        if ((amountDifference.compareTo(BigDecimal.ZERO) != 0
                || roundDiff.compareTo(BigDecimal.ZERO) != 0)) {
            BigDecimal allowedRounding = _accountHelper.getTaxRoundingMaximumAmount(account);
            // The payment difference is tried first; the total-based difference is used only when
            // the payment difference is above the allowed maximum, and nothing is set when both
            // are above it.
            if (amountDifference.abs().compareTo(allowedRounding) <= 0) {
                account.setRoundedAmount(amountDifference);
                // The transaction amount comes from the helper's total over all accounts, so it
                // must be read after this account's rounded amount is set.
                tran.setRoundedAmount(_roundingHelper.getTotalAccountsRounding());
            } else if (isAccountComplete && roundDiff.abs().compareTo(allowedRounding) <= 0) {
                account.setRoundedAmount(roundDiff);
                tran.setRoundedAmount(_roundingHelper.getTotalAccountsRounding());
            }
        }

        return HELPER.completeResponse();
    }
}
