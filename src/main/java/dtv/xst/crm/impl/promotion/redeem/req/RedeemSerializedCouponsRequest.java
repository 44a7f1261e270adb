/*
 * Carries a batch of serialized coupons to redeem: the coupon list and the force flag are fixed
 * when the request is built, while offline mode, transaction id, customer and user are optional
 * and are set afterwards through the setters before the request is handed on.
 */
package dtv.xst.crm.impl.promotion.redeem.req;

import dtv.xst.crm.promotion.ICouponData;
import dtv.xst.crm.promotion.IRedeemSerializedCouponsRequest;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

/**
 * Redeems serialized coupons.
 */
public class RedeemSerializedCouponsRequest implements IRedeemSerializedCouponsRequest {
    private final List<ICouponData> _coupons;
    /**
     * Fixed at construction, so a single request cannot mix forced and normal redemption of its
     * coupons.
     */
    private final boolean _forceRedemption;
    /**
     * Starts false until setOfflineRequest is called; the other optional fields start null.
     */
    private boolean _offlineRequest;
    private PosTransactionId _transactionId;
    private IParty _customer;
    private String _userId;

    /**
     * Creates the request.
     * @param argCoupons the coupons
     * @param argForceRedemption whether coupons already redeemed are redeemed again
     */
    public RedeemSerializedCouponsRequest(List<ICouponData> argCoupons, boolean argForceRedemption) {
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through getCoupons.
        _coupons = argCoupons;
        _forceRedemption = argForceRedemption;
    }

    @Override
    public List<ICouponData> getCoupons() {
        return _coupons;
    }

    @Override
    public boolean getForceRedemption() {
        return _forceRedemption;
    }

    @Override
    public boolean getOfflineRequest() {
        return _offlineRequest;
    }

    @Override
    public void setOfflineRequest(boolean argOfflineRequest) {
        _offlineRequest = argOfflineRequest;
    }

    @Override
    public PosTransactionId getTransactionId() {
        return _transactionId;
    }

    @Override
    public void setTransactionId(PosTransactionId argTransactionId) {
        _transactionId = argTransactionId;
    }

    @Override
    public IParty getCustomer() {
        return _customer;
    }

    @Override
    public void setCustomer(IParty argCustomer) {
        _customer = argCustomer;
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
