package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts whether additional awards should be redeemed. The prompt is shown only if there are available coupons on
 * the account that were not selected yet and the available balance exceeds the amount of the selected coupons.
 */
public class PromptRedeemAdditionalAwardsOp extends AbstractPromptOp {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    public String getDefaultPromptKey() {
        return "ASK_REDEEM_ADDITIONAL_AWARDS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean redeemAdditionalAwards = false;
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        IAwardAccountCoupon[] selectedAwards = getScopedValue(ValueKeys.SELECTED_AWARD_COUPONS);

        // With no previously selected coupons, the prompt is never shown.
        if (selectedAwards != null) {
            // compute sum amount of previously selected awards
            BigDecimal selectedAmount = BigDecimal.ZERO;
            List<String> selectedCouponIds = new ArrayList<String>();
            for (IAwardAccountCoupon selectedAward : selectedAwards) {
                selectedAmount = NumberUtils.add(selectedAmount, selectedAward.getAmount());
                selectedCouponIds.add(selectedAward.getCouponId());
            }

            // A current card with a primary award account is required whenever coupons are
            // selected.
            List<IAwardAccountCoupon> possibleAwards = LoyaltyUtils
                    .getAvailableAwardCoupons(loyaltyCard.getPrimaryAwardAccount());
            BigDecimal availableBalance = loyaltyCard.getPrimaryAwardAccount().getAvailableAwardBalance();

            for (IAwardAccountCoupon possibleAward : possibleAwards) {
                // For example, 50.00 available with 20.00 + 15.00 selected leaves 15.00, so any
                // unselected coupon triggers the prompt, even one worth more than the remainder.
                BigDecimal balanceAfterCoupons = availableBalance.subtract(selectedAmount);
                // if a possible award coupon was not previously selected and there is still available balance,
                // indicate that other awards can be redeemed
                if (!selectedCouponIds.contains(possibleAward.getCouponId())
                        && NumberUtils.isPositive(balanceAfterCoupons)) {
                    redeemAdditionalAwards = true;
                }
            }
        }
        return redeemAdditionalAwards;
    }
}
