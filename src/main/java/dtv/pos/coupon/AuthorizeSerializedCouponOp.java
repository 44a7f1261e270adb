package dtv.pos.coupon;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.service.ServiceUnavailableException;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.crm.promotion.ICouponResultData;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Sends a coupon to be authorized on the host.
 */
public class AuthorizeSerializedCouponOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    /**
     * Prompt keys. The force variant is used only when the rejection error is forceable.
     */
    private String REJECTED_FORCE_PROMPT = "COUPON_REDEEM_SINGLE_REJECTED_FORCE";
    private String REJECTED_PROMPT = "COUPON_REDEEM_SINGLE_REJECTED";

    /**
     * These states record which prompt is open, so the next call can read the answer. A null state
     * means the first call.
     */
    protected final IOpState REJECTED = new OpState("REJECTED");
    protected final IOpState OFFLINE = new OpState("OFFLINE");

    @Inject private CouponHelper _couponHelper;

    /** Constructor */
    public AuthorizeSerializedCouponOp() {
        super(TransactionType.RETAIL_SALE);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // A null state starts the redeem. In REJECTED or OFFLINE the event is the prompt answer:
        // YES forces or redeems offline, and anything else ends with a silent error. Any other
        // state returns null.
        if (getOpState() == null) {
            response = handleRedeem(argEvent);
        } else if (REJECTED.equals(getOpState())) {
            // The answer is expected as an action; any other event type fails this cast with
            // ClassCastException.
            IXstAction action = (IXstAction) argEvent;
            if (XstDataActionKey.YES.equals(action.getActionKey())) {
                response = handleForceRedeem(argEvent);
            } else {
                response = HELPER.silentErrorResponse();
            }
        } else if (OFFLINE.equals(getOpState())) {
            IXstAction action = (IXstAction) argEvent;
            if (XstDataActionKey.YES.equals(action.getActionKey())) {
                response = handleOfflineRedeem(argEvent);
            } else {
                response = HELPER.silentErrorResponse();
            }
        }

        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // Only a scoped, serialized coupon is sent to the host. A missing coupon skips this op.
        Coupon coupon = (Coupon) getScopedValue(ValueKeys.CURRENT_COUPON);
        return coupon != null && coupon.getSerialized();
    }

    /**
     * Places the authorization result into scope.
     *
     * @param argResult
     *            {@link ICouponResultData} to place into the scope.
     * @return A complete response.
     */
    protected IOpResponse handleApproval(ICouponResultData... argResult) {

        // Place the first result in the scope
        setScopedValue(ValueKeys.COUPON_AUTHORIZATION_RESULT, argResult[0]);

        // Only argResult[0] is kept. An empty array fails on that index before this return.
        return HELPER.completeResponse();
    }

    /**
     * Handles manual authorization for an already rejected coupon.
     *
     * @param argEvent
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleForceRedeem(IXstEvent argEvent) {
        String coupon = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
        IRetailTransaction trans = getTransaction();
        // Redeems the same entered id again, passing true. Whatever comes back is scoped as the
        // authorization result.
        ICouponResultData result = _couponHelper.redeemSerializedCoupon(coupon, trans, true,
                _stationState.getSystemUser().getOperatorId());

        return handleApproval(result);
    }

    /**
     * Prompts the user for offline approval.
     *
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleOffline() {
        setOpState(OFFLINE);
        return HELPER.getPromptResponse("COUPON_REDEEM_OFFLINE");
    }

    /**
     * Attempts to authorize a coupon offline.
     *
     * @param argEvent
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleOfflineRedeem(IXstEvent argEvent) {
        String coupon = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
        IRetailTransaction trans = getTransaction();
        // Uses the four-argument overload with false then true. The result is scoped without
        // checking isSuccess.
        ICouponResultData result = _couponHelper.redeemSerializedCoupon(coupon, trans, false, true,
                _stationState.getSystemUser().getOperatorId());

        return handleApproval(result);
    }

    /**
     * Handles an initial redeem request for a coupon.
     *
     * @param argEvent
     *            {@link IXstEvent}
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleRedeem(IXstEvent argEvent) {
        IOpResponse response = null;
        String couponId = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);

        try {
            // Only ServiceUnavailableException leads to the offline prompt. Any other exception
            // leaves this op.
            IRetailTransaction trans = getTransaction();
            ICouponResultData result = _couponHelper.redeemSerializedCoupon(couponId, trans,
                    _stationState.getSystemUser().getOperatorId());

            // A failed result switches to the REJECTED prompt instead of scoping the result.
            if (!result.isSuccess()) {
                response = handleRejection(result);
            } else {
                response = handleApproval(result);
            }
        } catch (ServiceUnavailableException sux) {
            response = handleOffline();
        }

        return response;
    }

    /**
     * Prompts the user as to whether the rejected coupon should be forced through.
     *
     * @param argRejection
     *            {@link ICouponResultData} to display to the user
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleRejection(ICouponResultData argRejection) {
        // The state is set before prompting, so the YES or NO answer reaches the REJECTED branch.
        setOpState(REJECTED);

        // Get the prompt; if forceable, prompt in that manner.
        String promptKey = (!argRejection.isSuccess() && argRejection.getError().isForceable())
                ? REJECTED_FORCE_PROMPT : REJECTED_PROMPT;

        // From handleRedeem this is reached only with a failed result. getError() then supplies
        // both the force check and the displayed description.
        return HELPER.getPromptResponse(promptKey, new IFormattable[]{argRejection.getError().getDescription()});
    }

}
