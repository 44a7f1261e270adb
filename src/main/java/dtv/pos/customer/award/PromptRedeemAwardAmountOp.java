/*
 * Prompts for an amount of awards, showing the current loyalty card's available primary-account
 * balance as the prompt argument, and then redeems that amount through the loyalty helper.
 * handlePromptEvent stores the entered amount in scope and handlePromptResponse reads it back, so
 * the event must come before the response. On success, the award transaction id and a copy of the
 * affected award coupons go into scope and control passes to the apply-redeemed-awards chain.
 * Otherwise the configured failure prompt is shown. The op applies only when its RedemptionMode
 * parameter matches the configured award redemption mode, ignoring case.
 */
package dtv.pos.customer.award;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyConstants;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Prompts for an amount of awards to redeem and applies the redemption
 */
public class PromptRedeemAwardAmountOp extends AbstractPromptOp {

    private static final String PARAM_REDEMPTION_MODE = "RedemptionMode";
    private static final String PARAM_REDEEM_FAILED_PROMPT_PARAM = "RedeemFailedPromptKey";

    /**
     * Set through the RedemptionMode parameter; isOperationApplicable dereferences it, so a
     * configuration without that parameter throws NullPointerException there.
     */
    private String _redemptionMode = null;

    /**
     * Prompt key used when redemption produces no award account, including after a
     * ServiceException that handleServiceException does not turn into a response.
     */
    private String _redeemFailedPromptKey;

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Override
    public String getDefaultPromptKey() {
        return "REDEEM_AWARD_AMOUNT";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once the op sits in the error-message prompt state, executing again returns a silent
        // error instead of prompting a second time.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The amount is kept in scope so handlePromptResponse, and later steps reading the same
        // key, see the value the cashier entered.
        setScopedValue(ValueKeys.ENTERED_REDEEMED_AWARD_AMOUNT, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) { // NO_UCD
        BigDecimal amountToRedeem = (BigDecimal) getScopedValue(ValueKeys.ENTERED_REDEEMED_AWARD_AMOUNT);
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        IAwardAccount awardAccount = null;
        IPosTransaction trans = _transactionScope.getTransaction();
        // When no transaction is open, redemption still runs, with a null transaction id.
        PosTransactionId transId = trans != null ? (PosTransactionId) trans.getObjectId() : null;
        try {
            awardAccount = _loyaltyHelper.redeemAwards(loyaltyCard.getPrimaryAwardAccount(), amountToRedeem,
                    transId, _stationState.getSystemUser().getOperatorParty().getEmployeeId());
        } catch (ServiceException ex) {
            // A null from the hook falls through with awardAccount still null, which leads to the
            // failure prompt below.
            IOpResponse exceptionResponse = handleServiceException(ex);
            if (exceptionResponse != null) {
                return exceptionResponse;
            }
        }

        if (awardAccount != null) {
            setScopedValue(ValueKeys.CURRENT_AWARD_ACCOUNT_TRANS_ID, awardAccount.getAwardTransactionId());
            // A new ArrayList is used because SelectRedeemAwardCouponOp later removes coupons from
            // this scoped list one at a time with remove(0).
            setScopedValue(ValueKeys.AFFECTED_AWARD_COUPONS, new ArrayList<>(awardAccount.getAffectedAwards()));
            return HELPER.getCompleteStackChainResponse(LoyaltyConstants.APPLY_REDEEMED_AWARDS_CHAIN);
        }
        return HELPER.getCompletePromptResponse(_redeemFailedPromptKey, new IFormattable[0]);
    }

    @Override
    public boolean isOperationApplicable() {
        return _redemptionMode.equalsIgnoreCase(ConfigurationMgr.getAwardRedemptionMode());
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) { // NO_UCD
        // Parameter names are matched ignoring case; any other name is passed on to the
        // superclass.
        if (PARAM_REDEMPTION_MODE.equalsIgnoreCase(argName)) {
            _redemptionMode = argValue;
        } else if (PARAM_REDEEM_FAILED_PROMPT_PARAM.equalsIgnoreCase(argName)) {
            _redeemFailedPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        // Assumes a current card exists and has a primary award account; the balance is formatted
        // as money for the prompt text.
        BigDecimal availableAwards = card.getPrimaryAwardAccount().getAvailableAwardBalance();
        return new IFormattable[] { _formattables.getSimpleFormattable(availableAwards,
                FormatterType.MONEY) };
    }

    /**
     * Used to handle specific service exceptions that occur during the redeem operation.
     * Returns {@code null} by default, so the failed-redemption prompt is shown.
     *
     * @param argEx The exception that occured
     * @return An instance of {@code IOpResponse} if this is handled
     */
    protected IOpResponse handleServiceException(ServiceException argEx) { // NO_UCD
        // The default of null sends every ServiceException to the failure prompt; subclasses
        // return a response to handle particular cases.
        return null;
    }
}
