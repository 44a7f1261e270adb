package dtv.xst.crm;

import dtv.service.IService;
import dtv.xst.crm.promotion.IApplyDealsRequest;
import dtv.xst.crm.promotion.IApplyDealsResponse;
import dtv.xst.crm.promotion.IRedeemSerializedCouponsRequest;
import dtv.xst.crm.promotion.ISerializedCouponsResponse;
import dtv.xst.crm.promotion.IVoidSerializedCouponsRequest;

/**
 * The central office promotion services: customer deals and serialized coupons.
 */
public interface IPromotionServices extends IService {
    /**
     * Applies the customer's deals (entitlements) to sale lines.
     * @param argRequest the lines, the deals and the customer
     * @return the discount of each line
     */
    IApplyDealsResponse applyCustomerDeals(IApplyDealsRequest argRequest);

    /**
     * Redeems serialized coupons.
     * @param argRequest the coupons
     * @return the result of each coupon
     */
    ISerializedCouponsResponse redeemSerializedCoupons(IRedeemSerializedCouponsRequest argRequest);

    /**
     * Voids earlier redemptions of serialized coupons.
     * @param argRequest the redemptions
     * @return the result of each coupon
     */
    ISerializedCouponsResponse voidSerializedCouponRedemption(IVoidSerializedCouponsRequest argRequest);
}
