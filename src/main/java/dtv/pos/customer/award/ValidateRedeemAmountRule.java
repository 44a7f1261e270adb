/*
 * Checks the entered award redemption amount. A zero amount fails, and an amount above the
 * available award balance fails with a message showing that balance. When the balance exactly
 * equals the transaction subtotal, the overage message is the subtotal-specific one; otherwise the
 * balance message is used.
 */
package dtv.pos.customer.award;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validates that the entered award redemption amount is non-zero and does not exceed the
 * available award balance.
 *
 */
public class ValidateRedeemAmountRule extends AbstractValidationRule {

    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        BigDecimal enteredAmount =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_REDEEMED_AWARD_AMOUNT);
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        BigDecimal availableBalance =
                loyaltyCard.getPrimaryAwardAccount().getAvailableAwardBalance();
        // The subtotal is read before any check, so an open transaction is required even when the
        // amount turns out valid.
        BigDecimal subTotal = _transactionScope.getTransaction().getSubtotal();
        // The zero check comes first, so a zero amount never reaches the balance comparison.
        if (NumberUtils.isZero(enteredAmount)) {
            result = SimpleValidationResult.getFailed("_awardRedeemZeroAmountEntered");
        } else if (NumberUtils.isGreaterThan(enteredAmount, availableBalance)) {
            IFormattable formattedBalance =
                    FF.getSimpleFormattable(availableBalance, FormatterType.MONEY);
            IFormattable msg;
            // compareTo ignores scale, so 50.00 and 50 count as equal. Example: with a balance of
            // 50, a subtotal of 50 and an entered amount of 60, the subtotal message is chosen.
            if (availableBalance.compareTo(subTotal) == 0) {
                msg = FF.getTranslatable("_awardRedeemAmtGreaterThanSubTotalMsg",
                        new IFormattable[] { formattedBalance });
            } else {
                msg = FF.getTranslatable("_awardRedeemAmtGreaterThanBalanceMsg",
                        new IFormattable[] { formattedBalance });
            }
            result = SimpleValidationResult.getFailed(msg);
        }

        return result;
    }

}
