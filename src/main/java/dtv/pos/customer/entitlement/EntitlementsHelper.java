package dtv.pos.customer.entitlement;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class EntitlementsHelper {
    /**
     * Gets the entitlement coupon mapped by deal ID for specific loyalty card.
     *
     * @param argCard
     * @return
     */
    public static Map<String, CouponResult> getEntitlementCoupons(ICustomerLoyaltyCard argCard) {
        return argCard.getCustomerDeals()
                .stream()
                .map(EntitlementsHelper::toCouponResult)
                .collect(Collectors.toMap(CouponResult::getDealId, Function.identity(),
                        (_1, _2) -> _2)); // use the later one on conflict
    }


    /**
     * Gets entitlement coupon mapped by deal ID for the given transaction.
     *
     * @param argRetailTrans Current transaction
     * @param argTransactionScope The transaction scope to get status from
     * @return
     */
    public static Map<String, CouponResult> getEntitlementCoupons(IRetailTransaction argRetailTrans,
                                                                  TransactionScope argTransactionScope) {
        // The map is cached in the transaction scope. Later calls return the same map, so status
        // changes made on its CouponResult objects persist.
        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>)argTransactionScope.getValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);
        if (etlCouponList != null) {
            return etlCouponList;
        }

        ICustomerLoyaltyCard card = argRetailTrans.getLoyaltyCardObject();
        if (card == null) {
            // With no loyalty card, the empty map is not cached, so a card attached later is
            // picked up on the next call.
            return Collections.emptyMap();
        }

        Map<String, CouponResult> coupons = getEntitlementCoupons(card);
        argTransactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, coupons);
        return coupons;
    }

    private static CouponResult toCouponResult(IAwardAccountCoupon argCoupon) {
        // Each award coupon becomes an ENTITLEMENT-type CouponResult keyed by its deal ID.
        CouponResult coupon = new CouponResult(argCoupon.getCouponId(), argCoupon.getDescription(),
                CouponType.ENTITLEMENT, argCoupon.getExpirationDate());
        coupon.setDealId(argCoupon.getDealId());
        return coupon;
    }

    private EntitlementsHelper() {}
}
