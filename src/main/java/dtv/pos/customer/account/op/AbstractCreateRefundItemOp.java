/*
 * Works out a refund for the current item account and builds a return line for it. It then puts
 * that line, its item, the rounded price and the PAYMENT_REFUND detail type into scope, and
 * completes the chain that the subclass names. isOperationApplicable uses the same two tests that
 * handleOpExec uses to set the amount, so whenever the op applies, the amount is positive. If the
 * account has a deposit tied to a sale line, the return points back to that original line.
 * Otherwise it is a blind return. Subclasses supply the non-physical item type and the chain key.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractCreateRefundItemOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(AbstractCreateRefundItemOp.class);
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private CommonHelper _commonHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The cast throws ClassCastException if the current account for this type is not an item
        // account.
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal refundAmount = BigDecimal.ZERO;
        // A closed account (CLOSED, or INACTIVE for one layaway a customer) with positive active
        // payments refunds those payments. Otherwise a negative balance refunds its magnitude, e.g.
        // a balance of -25.00 gives 25.00. In every other case the amount stays zero.
        if (NumberUtils.isPositive(account.getActiveAccountPayments()) &&
                !_accountHelper.isAccountOpen(account)) {
            refundAmount = account.getActiveAccountPayments().abs();
        } else if (NumberUtils.isNegative(account.getAccountBalance())) {
            refundAmount = account.getAccountBalance().abs();
        }
        ISaleReturnLineItem returnItem;
        //if account contained a deposit, it will refund by returning the deposited item or by
        // returning a payment line item
        ICustomerItemAccountDetail detail = getDepositItem(account);
        // The instanceof test also fails when the detail has no retail line item, so that case
        // falls through to the blind return.
        if (detail != null && detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem originalLine = (ISaleReturnLineItem) detail.getRetailLineItem();
            // The refund amount passed here is not rounded; only the ENTERED_ITEM_PRICE scope
            // value below is rounded to currency.
            returnItem = _accountHelper.createAccountReturnedFeeOrPaymentLine(refundAmount, getNonPhysItemType(),
                    originalLine);
            // ORIGINAL_SALE_LINE is set only in this branch; the blind-return branch leaves it
            // untouched.
            setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, originalLine);
        } else {
            returnItem = _accountHelper.createAccountFeeOrPaymentLine(refundAmount, getNonPhysItemType(),
                    SaleItemType.RETURN);
            //if no return line then mark this line as a BLIND return
            returnItem.setReturnTypeCode(ReturnType.BLIND.name());
        }

        // Scope values must be set before the chain response is returned, because the completed
        // chain reads its current item, line, price and detail type from them.
        setScopedValue(ValueKeys.CURRENT_ITEM, returnItem.getItem());
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, returnItem);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, _commonHelper.roundCurrency(refundAmount));
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.PAYMENT_REFUND);
        return HELPER.getCompleteStackChainResponse(getOpChainKey());
    }

    @Override
    public boolean isOperationApplicable() {
        // Keep these tests in step with the ones in handleOpExec. If they differ, the op could run
        // with a refund amount of zero.
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        if (NumberUtils.isPositive(account.getActiveAccountPayments()) &&
                !_accountHelper.isAccountOpen(account)) {
            return true;
        }
        if (NumberUtils.isNegative(account.getAccountBalance())) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the account has no DEPOSIT details. With several deposits it logs a
     * warning and takes the first one in the collection's iteration order, so which deposit wins
     * depends on that order.
     */
    protected ICustomerItemAccountDetail getDepositItem(ICustomerItemAccount account) {
        Collection<? extends ICustomerItemAccountDetail>
                deposit = _accountHelper.getItemDetailsForType(account, CustomerItemAccountDetailType.DEPOSIT);
        if (!deposit.isEmpty()) {
            if (deposit.size() > 1) {
                logger_.warn("Found more than one deposit for customer account {}", account.getObjectId());
            }

            return deposit.stream().findFirst().get();
        }
        return null;
    }

    /**
     * Hook for the non-physical item type used when building the fee or payment line.
     */
    protected abstract NonPhysicalItemType getNonPhysItemType();

    /**
     * Hook for the op chain that is completed once the refund line is staged.
     */
    protected abstract OpChainKey getOpChainKey();
}
