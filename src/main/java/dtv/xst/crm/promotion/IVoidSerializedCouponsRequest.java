package dtv.xst.crm.promotion;

import dtv.service.req.IServiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Voids redemptions of serialized coupons.
 */
public interface IVoidSerializedCouponsRequest extends IServiceRequest {
    /** @return the coupons */
    List<ICouponData> getCoupons();

    /** @return the user id */
    String getUserId();

    /** @param argUserId the user id */
    void setUserId(String argUserId);
}
