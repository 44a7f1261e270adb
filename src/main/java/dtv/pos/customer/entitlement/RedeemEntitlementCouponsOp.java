/*
 * Redeems the entitlement coupons that were applied to the current transaction against the
 * customer's loyalty award accounts. It reads the coupon-result map from transaction scope, keeps
 * only APPLIED results, groups their coupon ids by the award account that owns the matching
 * customer deal on the current loyalty card, and redeems each group through the loyalty helper.
 * Each successful redemption adds an "accountId::awardTransactionId" pair to a ";"-joined string
 * that is saved on the transaction. isOperationApplicable runs the operation only when the map
 * holds at least one APPLIED result.
 */
package dtv.pos.customer.entitlement;

import dtv.data2x.IDataServices;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RedeemEntitlementCouponsOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(RedeemEntitlementCouponsOp.class);

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private IDataServices _dataServices;

    @Override
    @SuppressWarnings("unchecked")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Null when there is no transaction; it is then passed on to redeemDealCoupons as null.
        PosTransactionId transId = (trans != null) ? (PosTransactionId) trans.getObjectId() : null;
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();
        // Holds transient coupon objects that carry only the coupon id; the card's matching deal
        // supplies the account later.
        List<IAwardAccountCoupon> redeemEtlCoupons = new ArrayList<>(); 
        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>) _transactionScope.getValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);
        etlCouponList.entrySet().stream().filter((entry) -> (CouponAppliedStatus.APPLIED.equals(entry.getValue().getAppliedStatus()))).forEach((entry) -> {
            IAwardAccountCoupon custDeal = _dataServices.createTransient(IAwardAccountCoupon.class);
            custDeal.setCouponId(entry.getValue().getCouponId());
            redeemEtlCoupons.add(custDeal);
        });

        // Redeem applied coupons for each award account "pool"
        Map<String, List<IAwardAccountCoupon>> awardCouponMap = createAwardAccountCouponMap(loyaltyCard, redeemEtlCoupons);
        // Collects one pair per account that redeemed, e.g. account A1 with award transaction 77
        // and B2 with 90 give "A1::77;B2::90".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<IAwardAccountCoupon>> couponByAward : awardCouponMap.entrySet()) {
            // Linear search of the card's award accounts by id; the first match wins.
            IAwardAccount awardAccount = loyaltyCard.getAwardAccounts().stream()
                    .filter(a -> a.getAccountId().equals(couponByAward.getKey()))
                    .findFirst()
                    .orElse(null);

            if (awardAccount != null) {
                try {
                    // The returned account replaces the local one so that its award transaction id
                    // is the one recorded below.
                    awardAccount = _loyaltyHelper.redeemDealCoupons(awardAccount, couponByAward.getValue(),
                            transId, _stationState.getSystemUser().getOperatorParty().getEmployeeId());
                } catch (ServiceException ex) {
                    // Nulling it keeps a failed account out of the saved string; the loop still
                    // goes on to the next account.
                    awardAccount = null;
                    String message = "Relate Offline/Exception occurred while trying to redeem the following entitlement coupons: ";
                    for(IAwardAccountCoupon etlCoupon: couponByAward.getValue()) {
                        String couponMessage = "[" + etlCoupon.getCouponId() +  "] ";
                        // Each coupon id goes on its own line in the log message, e.g. "[C1] ".
                        message = StringUtils.appendLine(message, couponMessage);
                       }
                    _logger.error(message);
                }
                if (awardAccount != null) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(couponByAward.getKey());
                    sb.append("::");
                    sb.append(awardAccount.getAwardTransactionId());
                }
            } else {
                // The whole coupon group for this id is skipped; nothing is redeemed for it.
                _logger.error("Cannot find Award with id {}", couponByAward.getKey());
            }
        }
        // The property is written only when at least one account redeemed; otherwise any earlier
        // value is left untouched.
        if (sb.length() > 0) {
            trans.setStringProperty("CUSTOMER_DEAL_AWARD_TRANS_ID", sb.toString());
        }
         return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>) _transactionScope
                .getValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);
        // A missing or empty map means there is nothing to redeem.
        if (etlCouponList == null || etlCouponList.isEmpty()) {
            return false;
        }

        // Only proceed if one of the coupons was applied
        return etlCouponList.entrySet().stream()
                .anyMatch(entry -> CouponAppliedStatus.APPLIED.equals(entry.getValue().getAppliedStatus()));
    }

    /**
     * Creates a map of award account id with the list of coupons to redeem
     * that match a customer deal on the loyalty card.
     */
    protected Map<String, List<IAwardAccountCoupon>> createAwardAccountCouponMap(ICustomerLoyaltyCard argLoyaltyCard,
            List<IAwardAccountCoupon> argCoupons) {
        Map<String, List<IAwardAccountCoupon>> res = new HashMap<>();
        for (IAwardAccountCoupon coupon : argCoupons) {
            // Coupons whose id matches no customer deal on the card are dropped; when several
            // deals share the id, the first one decides the account.
            IAwardAccountCoupon cardCoupon = argLoyaltyCard.getCustomerDeals().stream()
                    .filter(d -> d.getCouponId().equals(coupon.getCouponId()))
                    .findFirst()
                    .orElse(null);
            if (cardCoupon != null) {
                // The transient coupon passed in is stored, not the card's deal, e.g. C1 and C2 in
                // account A and C3 in B give {A:[C1,C2], B:[C3]}. As a HashMap, its iteration
                // order, and so the pair order in the saved string, is not fixed.
                res.computeIfAbsent(cardCoupon.getAccountId(), k -> new ArrayList<>())
                        .add(coupon);
            }
        }
        return res;
    }

}
