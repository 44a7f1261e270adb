package dtv.xst.crm.promotion;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of each serialized coupon of a request.
 */
public interface ISerializedCouponsResponse extends IServiceResponse {
    /** @return the coupon result data */
    List<ICouponResultData> getCouponResultData();
}
