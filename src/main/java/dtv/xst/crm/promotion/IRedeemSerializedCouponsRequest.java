package dtv.xst.crm.promotion;

import dtv.service.req.IServiceRequest;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.List;

/**
 * Redeems serialized coupons.
 */
public interface IRedeemSerializedCouponsRequest extends IServiceRequest {
    /** @return the coupons */
    List<ICouponData> getCoupons();

    /** @return the force redemption */
    boolean getForceRedemption();

    /** @return the offline request */
    boolean getOfflineRequest();

    /** @param argOfflineRequest the offline request */
    void setOfflineRequest(boolean argOfflineRequest);

    /** @return the transaction id */
    PosTransactionId getTransactionId();

    /** @param argTransactionId the transaction id */
    void setTransactionId(PosTransactionId argTransactionId);

    /** @return the customer */
    IParty getCustomer();

    /** @param argCustomer the customer */
    void setCustomer(IParty argCustomer);

    /** @return the user id */
    String getUserId();

    /** @param argUserId the user id */
    void setUserId(String argUserId);
}
