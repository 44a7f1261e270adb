package dtv.pos.pricing.discount;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.cleandto.dsc.Discount;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Returns a response which runs the discount op chain based on the discount
 * application method and the type of discount
 */
public class RouteDiscountOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(RouteDiscountOp.class);

    @Inject private TenderHelper _tenderHelper;


    /**
     * Voucher and bounce-back checks run before the application method is looked at. A discount
     * that matches a voucher activity therefore always takes the voucher chain, even if its type
     * code is also bounce-back.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);

        DiscountApplicationMethod appMethod = DiscountApplicationMethod.forName(discount
                .getApplicationMethodCode());

        // check for voucher or bounce back coupon discounts
        if (isVoucherDiscount()) {
            // isVoucherDiscount has already written the selected voucher activity and type into
            // scope before this chain is requested.
            return getRunVoucherDiscountChainRequest(appMethod);
        } else if (isBounceBackCouponDiscount()) {
            return getRunBouceBackDiscountChainRequest(appMethod);
        }

        // get response based on application method
        if (DiscountApplicationMethod.TRANSACTION == appMethod) {
            return getRunTransactionDiscountChainRequest();
        } else if (DiscountApplicationMethod.LINE_ITEM == appMethod) {
            return getRunLineItemDiscountChainRequest();
        } else if (DiscountApplicationMethod.GROUP == appMethod) {
            return getRunGroupDiscountChainRequest();
        } else {
            // Any application method other than the three above ends here as an error
            // notification.
            logger_.error("No path was found for discount [" + discount.getApplicationMethodCode()
                    + "]");
            return HELPER.errorNotifyResponse();
        }
    }

    /**
     * Returns the response based on the discount application method for a
     * bounce back coupon discount.
     */
    protected IOpResponse getRunBouceBackDiscountChainRequest(
            DiscountApplicationMethod argDiscountApplicationMethod) {

        // Only TRANSACTION has its own bounce-back chain and GROUP is refused. Every other value,
        // null included, falls to the line-item chain.
        if (DiscountApplicationMethod.TRANSACTION == argDiscountApplicationMethod) {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("REDEEM_TRANSACTION_BOUNCE_BACK_COUPON"));
        } else if (DiscountApplicationMethod.GROUP == argDiscountApplicationMethod) {
            logger_.error("Group discounts cannot be bounce back discounts.");
            return HELPER.errorNotifyResponse();
        } else {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("REDEEM_LINE_ITEM_BOUNCE_BACK_COUPON"));
        }
    }

    /**
     * Returns the response for starting the group discounts process.
     */
    protected IOpResponse getRunGroupDiscountChainRequest() {

        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("GROUP_DISCOUNT"));
    }

    /**
     * Returns the response for starting the line item discounts process.
     */
    protected IOpResponse getRunLineItemDiscountChainRequest() {

        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("LINE_ITEM_DISCOUNT"));
    }

    /**
     * Returns the response for starting the transaction discounts process.
     */
    protected IOpResponse getRunTransactionDiscountChainRequest() {

        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TRANSACTION_DISCOUNT"));
    }

    /**
     * Returns the response based on the discount application method for a
     * voucher discount.
     */
    protected IOpResponse getRunVoucherDiscountChainRequest(
            DiscountApplicationMethod argDiscountApplicationMethod) {

        // Same split as for bounce-back: GROUP is refused, and anything that is not TRANSACTION,
        // null included, goes to the line-item voucher chain.
        if (DiscountApplicationMethod.TRANSACTION == argDiscountApplicationMethod) {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("REDEEM_TRANSACTION_VOUCHER_COUPON_START"));
        } else if (DiscountApplicationMethod.GROUP == argDiscountApplicationMethod) {
            logger_.error("Group discounts cannot be voucher discounts.");
            return HELPER.errorNotifyResponse();
        } else {
            return HELPER.getCompleteStackChainResponse(OpChainKey
                    .valueOf("REDEEM_LINE_ITEM_VOUCHER_COUPON_START"));
        }
    }

    /**
     * Returns whether the current discount is a bounce back coupon.
     */
    protected boolean isBounceBackCouponDiscount() {

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);

        // A null type code counts as not bounce-back. The match ignores case against the enum's
        // toString value.
        if (discount.getTypeCode() != null
                && discount.getTypeCode().equalsIgnoreCase(DiscountType.BOUNCE_BACK_COUPON
                        .toString())) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the current discount is a voucher discount.
     */
    protected boolean isVoucherDiscount() {

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);

        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();

        String discountCode = discount.getDiscountCode();

        // The discount code is looked up in the voucher configuration held by the tender helper.
        ActivityConfig ac = vrc.getActivityConfigForDiscountCode(discountCode, false);

        // Without an activity config the discount is not a voucher, and scope is left untouched.
        if (ac == null) {
            return false;
        }

        // This check has side effects: a match writes the activity type and its parent's name into
        // scope. Calling it more than once, or out of order, changes state.
        setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, ac.getType());
        setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, ac.getParent().getName());

        return true;
    }

}
