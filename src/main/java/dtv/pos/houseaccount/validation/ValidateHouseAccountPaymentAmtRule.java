/*
 * Checks an entered payment amount against the current house account balance, counting payments
 * already recorded on the open retail sale so that several payments in one transaction cannot
 * together exceed what is owed. The amount and the account come from scope, the transaction from
 * the injected transaction scope, and the earlier payment total from the injected helper.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validates payment amount against house account balance
 * <p>
 * Payment amount cannot be greater than balance due
 *
 */
public class ValidateHouseAccountPaymentAmtRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private HouseAccountHelper _houseAccountHelper;

    @Override
    public IValidationResult validate() {
        BigDecimal amount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Stays zero when no retail sale transaction is open, so only the entered amount is
        // compared with the balance.
        BigDecimal totalExistingARPaymentAmount = NumberUtils.ZERO;
        if (trans != null) {
            totalExistingARPaymentAmount = _houseAccountHelper.getTotalPaymentAmount(trans);
        }
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);

        // A zero or missing amount and a missing account share one failure message.
        if (NumberUtils.isZeroOrNull(amount) || (account == null)) {
            return SimpleValidationResult.getFailed("_validatemessage57");
        }

        BigDecimal accountBalance = account.getAccountBalance();
        // Example: balance 100, earlier payments 60, entered 50 gives 110, which is greater than
        // 100 and fails; entered 40 gives exactly 100 and passes, since only a strictly greater
        // total fails.
        if (NumberUtils.isGreaterThan(amount.add(totalExistingARPaymentAmount), accountBalance)) {
            return SimpleValidationResult.getFailed("_validatemessage58");
        }

        return IValidationResult.SUCCESS;

    }
}
