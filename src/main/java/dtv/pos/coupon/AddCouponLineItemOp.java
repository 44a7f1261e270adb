/*
 * Adds a coupon line to the current retail transaction, built either from a coupon scan event or
 * from the coupon held in scope. It then copies any stored authorization result onto that line and
 * flags the coupons info tab for refresh. The transaction comes from the base class, which this
 * constructor sets up for a retail sale.
 */
package dtv.pos.coupon;

import dtv.hardware.events.CouponScanEvent;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.crm.promotion.ICouponResultData;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Generates a {@link ICouponLineItem} from the event data found in the scope payload.
 */
public class AddCouponLineItemOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    @Inject private CouponHelper _couponHelper;
    @Inject private InfoTabHelper _infoTabHelper;

    /** Constructor */
    public AddCouponLineItemOp() {
        super(TransactionType.RETAIL_SALE);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IXstEvent event;
        // With no event passed in, the event saved in scope under STORED_EVENT stands in for it.
        if (argEvent == null) {
            event = (IXstEvent) getScopedValue(ValueKeys.STORED_EVENT);
        } else {
            event = argEvent;
        }

        // Create a new line item and make sure the transaction is available
        ICouponLineItem couponLine = null;
        Coupon coupon = (Coupon) getScopedValue(ValueKeys.CURRENT_COUPON);

        // A scan event takes priority over a scoped coupon, which then only supplies the
        // serialized flag; that flag defaults to false when no coupon is in scope.
        if (event instanceof CouponScanEvent) {
            IPosTransaction transaction = getTransaction();
            boolean serialized = coupon == null ? false : coupon.getSerialized();
            couponLine = _couponHelper.makeCouponLine((CouponScanEvent) event);
            couponLine.setSerialized(serialized);
            transaction.addRetailTransactionLineItem(couponLine);
        } else if (coupon != null) {
            IPosTransaction transaction = getTransaction();
            couponLine = _couponHelper.makeCouponLine(coupon, coupon.getCouponSerialNumber());
            transaction.addRetailTransactionLineItem(couponLine);
        }

        // Carry a prior authorization result over to the line
        ICouponResultData authorizedCouponResult = (ICouponResultData) getScopedValue(ValueKeys.COUPON_AUTHORIZATION_RESULT);
        // When neither branch built a line, couponLine stays null and the authorization result is
        // ignored. The info tab is still flagged, and the operation still completes.
        if (couponLine != null && authorizedCouponResult != null) {
            couponLine.setAuthorized(true);
            couponLine.setForcedRedemption(authorizedCouponResult.isForcedRedemption());
            couponLine.setRedemptionTransId(authorizedCouponResult.getRedemptionTransactionId());
        }

        // Tell the info tab to refresh so the coupon shows
        _infoTabHelper.setTabUpdated("TRANSACTION_COUPONS");

        return HELPER.completeResponse();
    }

}
