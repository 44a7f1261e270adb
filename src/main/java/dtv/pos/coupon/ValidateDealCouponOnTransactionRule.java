/*
 * Stops a deal coupon from being entered twice on one transaction. For a deal coupon, it fails
 * when the current transaction already has a non-voided coupon line whose coupon id starts with
 * this coupon's serial number. For example, serial "AB1" matches a line with id "AB1-07". Other
 * coupon types, or no open transaction, pass.
 */
package dtv.pos.coupon;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Iterator;

import javax.inject.Inject;

public class ValidateDealCouponOnTransactionRule extends AbstractValidationRule {
    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        Coupon coupon = (Coupon)getScopedValue(ValueKeys.CURRENT_COUPON);
        CouponType couponType = CouponUtil.getCouponType(coupon);

        if (CouponType.DEAL.equals(couponType)) {
            IPosTransaction transaction = _transactionScope.getTransaction();
            if (transaction != null) {
                Iterator<ICouponLineItem> iterator = transaction.getLineItems(ICouponLineItem.class).iterator();
                while (iterator.hasNext()) {
                    ICouponLineItem couponLineItem = iterator.next();
                    // The prefix test lets line ids that extend the serial number count as the
                    // same deal; voided lines never count.
                    if (!couponLineItem.getVoid() && couponLineItem.getCouponId().startsWith(coupon.getCouponSerialNumber())) {
                        result = SimpleValidationResult.getFailed("_couponDealCouponAlreadyPresent");
                        break;
                    }
                }
            }
        }
        
        return result;
    }
}
