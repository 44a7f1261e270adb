package dtv.xst.crm.impl.promotion.redeem.req;

import dtv.xst.crm.promotion.ICouponData;
import dtv.xst.crm.promotion.IVoidSerializedCouponsRequest;

import java.util.List;

/**
 * Voids redemptions of serialized coupons.
 */
public class VoidSerializedCouponsRequest implements IVoidSerializedCouponsRequest {
    private final List<ICouponData> _coupons;
    private String _userId;

    /**
     * Creates the request.
     * @param argCoupons the redemptions to void, by redemption id
     */
    public VoidSerializedCouponsRequest(List<ICouponData> argCoupons) {
        _coupons = argCoupons;
    }

    @Override
    public List<ICouponData> getCoupons() {
        return _coupons;
    }

    @Override
    public String getUserId() {
        return _userId;
    }

    @Override
    public void setUserId(String argUserId) {
        _userId = argUserId;
    }
}
