/*
 * Redeems the coupons stored under SELECTED_AWARD_COUPONS against the current card's primary award
 * account, passing along whether system configuration allows partial award redemption. The op runs
 * only while a selection is present in scope. Results are handled as in PromptRedeemAwardAmountOp.
 * A returned account puts its transaction id and a copy of its affected awards into scope, then
 * hands control to the apply-redeemed-awards chain. A null account, or a ServiceException that the
 * hook leaves unhandled, leads to the configured failure prompt.
 */
package dtv.pos.customer.award;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyConstants;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * Applies a selected set of award coupons
 */
public class RedeemAwardCouponsOp extends Operation {

    private static final String REDEEM_FAILED_PROMPT_PARAM = "RedeemFailedPromptKey";
    /**
     * Set through the RedeemFailedPromptKey parameter; if the parameter is never given, the
     * failure response is built with a null key.
     */
    private String _redeemFailedPromptKey;

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) { // NO_UCD
        // isOperationApplicable lets this run only when the array is non-null, which Arrays.asList
        // below relies on.
        IAwardAccountCoupon[] awardsToRedeem =
                (IAwardAccountCoupon[]) getScopedValue(ValueKeys.SELECTED_AWARD_COUPONS);
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        IAwardAccount awardAccount = null;
        IPosTransaction trans = _transactionScope.getTransaction();
        // When no transaction is open, a null transaction id is passed.
        PosTransactionId transId = trans != null ? (PosTransactionId) trans.getObjectId() : null;
        try {
            awardAccount = _loyaltyHelper
                    .redeemAwards(loyaltyCard.getPrimaryAwardAccount(),
                            Arrays.asList(awardsToRedeem), _sysConfig.isPartialAwardRedemptionAllowed(),
                            transId, _stationState.getSystemUser().getOperatorParty().getEmployeeId());
        } catch (ServiceException ex) {
            // A null from the hook falls through to the failure prompt, because awardAccount stays
            // null.
            IOpResponse exceptionResponse = handleServiceException(ex);
            if (exceptionResponse != null) {
                return exceptionResponse;
            }

        }
        if (awardAccount != null) {
            setScopedValue(ValueKeys.CURRENT_AWARD_ACCOUNT_TRANS_ID, awardAccount.getAwardTransactionId());
            // A mutable copy is needed because SelectRedeemAwardCouponOp removes entries from this
            // list one by one.
            setScopedValue(ValueKeys.AFFECTED_AWARD_COUPONS, new ArrayList<>(awardAccount.getAffectedAwards()));
            return HELPER.getCompleteStackChainResponse(LoyaltyConstants.APPLY_REDEEMED_AWARDS_CHAIN);
        }

        return HELPER.getCompletePromptResponse(_redeemFailedPromptKey, new IFormattable[0]);
    }

    @Override
    public boolean isOperationApplicable() {
        // PromptRedeemAwardCouponsOp clears this value on CONTINUE, which skips the op.
        return getScopedValue(ValueKeys.SELECTED_AWARD_COUPONS) != null;
    }

    @Override
    public void setParameter(String argName, String argValue) { // NO_UCD
        if (REDEEM_FAILED_PROMPT_PARAM.equalsIgnoreCase(argName)) {
            _redeemFailedPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }


    /**
     * Used to handle specific service exceptions that occur during the redeem operation.
     * Returns {@code null} by default, so the failed-redemption prompt is shown.
     *
     * @param argEx The exception that occurred
     * @return An instance of {@code IOpResponse} if this is handled
     */
    protected IOpResponse handleServiceException(ServiceException argEx) { // NO_UCD
        // Returning null sends every ServiceException to the failure prompt; subclasses can
        // override this to handle specific errors.
        return null;
    }
}
