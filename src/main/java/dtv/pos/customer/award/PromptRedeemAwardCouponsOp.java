/*
 * Lists the available award coupons of the current card's primary award account, sorted with
 * AwardCouponComparator, and lets the cashier choose several of them to redeem. The chosen coupons
 * are stored under SELECTED_AWARD_COUPONS, which RedeemAwardCouponsOp and
 * ValidateAwardCouponsRedemptionRule read later. When the list is shown again, getSelectedIndices
 * maps the stored coupons back to list positions by coupon id, so earlier choices remain selected.
 * The CONTINUE action clears the selection and completes. The op runs only when RedemptionMode
 * matches the configured mode.
 */
package dtv.pos.customer.award;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ArrayUtils;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation which prompt to select awards to be redeemed.
 *
 */
public class PromptRedeemAwardCouponsOp extends AbstractListPromptOp {

    private static final String PARAM_REDEMPTION_MODE = "RedemptionMode";

    /**
     * Must be configured; isOperationApplicable calls equalsIgnoreCase on it.
     */
    private String _redemptionMode = null;

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Override
    public String getDefaultPromptKey() {
        return "REDEEM_AWARD_COUPONS";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Copying into a typed array lets later casts of the scoped value to IAwardAccountCoupon[]
        // succeed.
        IAwardAccountCoupon[] selectedAwards = (IAwardAccountCoupon[]) ArrayUtils.copy(argEvent.getDataSet(),
                IAwardAccountCoupon.class);
        setScopedValue(ValueKeys.SELECTED_AWARD_COUPONS, selectedAwards);
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) { // NO_UCD
        // Completes without redeeming; redemption of the stored selection happens in
        // RedeemAwardCouponsOp.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _redemptionMode.equalsIgnoreCase(ConfigurationMgr.getAwardRedemptionMode());
    }

    @Override
    public void setParameter(String argName, String argValue) { // NO_UCD
        if (PARAM_REDEMPTION_MODE.equalsIgnoreCase(argName)) {
            _redemptionMode = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        IAwardAccount awardAccount = loyaltyCard.getPrimaryAwardAccount();
        // The sorted order fixes the indices that getSelectedIndices matches against when the list
        // is redisplayed.
        List<IAwardAccountCoupon> awards = LoyaltyUtils.getAvailableAwardCoupons(awardAccount);
        IAwardAccountCoupon[] couponArray = awards.toArray(new IAwardAccountCoupon[0]);
        Arrays.sort(couponArray, new AwardCouponComparator());
        return couponArray;
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Stays null when nothing has been selected yet.
        Integer[] selectedListElements = null;
        IAwardAccountCoupon[] selectedAwards =
                (IAwardAccountCoupon[]) getScopedValue(ValueKeys.SELECTED_AWARD_COUPONS);
        if (selectedAwards != null) {
            IAwardAccountCoupon[] possibleAwards =
                    (IAwardAccountCoupon[]) ArrayUtils.copy(argList, IAwardAccountCoupon.class);
            selectedListElements = new Integer[selectedAwards.length];
            // For each selected coupon, the first list entry with an equal coupon id gives its
            // index. For example, selected ids B and D against the list A, B, C, D give indices 1
            // and 3. A selected coupon no longer in the list leaves a null slot.
            for (int selectedIndex = 0; selectedIndex < selectedAwards.length; selectedIndex++) {
                for (int possibleIndex = 0; possibleIndex < possibleAwards.length; possibleIndex++) {
                    if (selectedAwards[selectedIndex].getCouponId().equals(
                            possibleAwards[possibleIndex].getCouponId())) {
                        selectedListElements[selectedIndex] = possibleIndex;
                        break;
                    }
                }
            }
        }
        return selectedListElements;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (FormConstants.CONTINUE.equals(argAction.getActionKey())) {
            // Clearing the selection makes RedeemAwardCouponsOp.isOperationApplicable false, so
            // CONTINUE skips redemption.
            clearScopedValue(ValueKeys.SELECTED_AWARD_COUPONS);
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when only one coupon is available.
        return true;
    }
}
