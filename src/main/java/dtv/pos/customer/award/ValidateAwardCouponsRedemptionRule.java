/*
 * Checks the coupons selected for redemption against the current card's available award balance.
 * The check fails when nothing is selected. It also fails when the largest coupons already reach
 * the balance, so that any further selected coupon would be excess. Coupons are sorted from
 * largest to smallest amount and summed until the running total meets the balance.
 */
package dtv.pos.customer.award;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;

import javax.inject.Inject;

/**
 * Validates the award coupons selected for redemption.
 *
 */
public class ValidateAwardCouponsRedemptionRule extends AbstractValidationRule {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        BigDecimal awardEligibleAmount =
                loyaltyCard.getPrimaryAwardAccount().getAvailableAwardBalance();
        // The sort below reorders this array in place, so the scoped selection ends up in
        // descending order.
        IAwardAccountCoupon[] awardsSelected =
                (IAwardAccountCoupon[]) getScopedValue(ValueKeys.SELECTED_AWARD_COUPONS);

        // With an empty array the loop below does nothing and the excess check stays false, so
        // this failure is the result.
        if (awardsSelected.length == 0) {
            result = SimpleValidationResult.getFailed("_awardRedeemNoAwardsSelected");
        }

        BigDecimal amountThusFar = BigDecimal.ZERO;
        int numberOfCouponsToCoverAmount = 0;
        boolean eligibleAmountCovered = false;
        boolean additionalAwardSelected = false;
        // Negating compareTo sorts in descending order of amount.
        Arrays.sort(awardsSelected, new Comparator<IAwardAccountCoupon>() {
            @Override
            public int compare(IAwardAccountCoupon argAwardA, IAwardAccountCoupon argAwardB) {
                return -argAwardA.getAmount().compareTo(argAwardB.getAmount());
            }
        });
        // Example: with a balance of 30 and coupons of 5, 20 and 10, the sorted sums are 20 and
        // then 30, so the balance is covered after 2 coupons. Since 3 is greater than 2, the
        // selection is excess. With coupons of 20 and 5, the total of 25 never covers the balance
        // and the rule passes.
        for (IAwardAccountCoupon selectedAward : awardsSelected) {
            amountThusFar = amountThusFar.add(selectedAward.getAmount());
            numberOfCouponsToCoverAmount++;
            if (NumberUtils.isGreaterThanOrEqual(amountThusFar, awardEligibleAmount)) {
                eligibleAmountCovered = true;
                break;
            }
        }

        // When the balance is not covered, the loop has used every coupon, so this is false.
        additionalAwardSelected = awardsSelected.length > numberOfCouponsToCoverAmount;

        if (eligibleAmountCovered && additionalAwardSelected) {
            // The failure message carries the available balance, formatted as money.
            IFormattable arg = FF.getSimpleFormattable(awardEligibleAmount, FormatterType.MONEY);
            IFormattable msg =
                    FF.getTranslatable("_awardRedeemExcessAwardsSelected",
                            new IFormattable[] { arg });
            result = SimpleValidationResult.getFailed(msg);
        }

        return result;
    }

}
