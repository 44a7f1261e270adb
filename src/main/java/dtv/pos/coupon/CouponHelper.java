/*
 * Looks up coupons by serial number, checks their date window, builds coupon line items, and sends
 * serialized-coupon redeem and void requests to the promotion services. A serial lookup can fall
 * back to a prefix of configured length for serialized coupons, and
 * CouponUtil.makeCouponDealTrigger cuts ids the same way. Line items are built from a
 * CouponScanEvent, so keyed and scanned coupons go through the same method. Every redeem overload
 * ends in the protected id-based redeemSerializedCoupons, which builds the request, calls the
 * injected promotion service and stamps each result with the force flag.
 */
package dtv.pos.coupon;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2x.DataServiceUtils;
import dtv.hardware.events.CouponScanEvent;
import dtv.hardware.events.SmartCouponEvent;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.discount.DiscountLookup;
import dtv.pos.register.type.LineItemType;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.crm.IPromotionServices;
import dtv.xst.crm.impl.promotion.redeem.req.CouponData;
import dtv.xst.crm.impl.promotion.redeem.req.RedeemSerializedCouponsRequest;
import dtv.xst.crm.impl.promotion.redeem.req.VoidSerializedCouponsRequest;
import dtv.xst.crm.promotion.ICouponData;
import dtv.xst.crm.promotion.ICouponResultData;
import dtv.xst.crm.promotion.IRedeemSerializedCouponsRequest;
import dtv.xst.crm.promotion.ISerializedCouponsResponse;
import dtv.xst.crm.promotion.IVoidSerializedCouponsRequest;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CouponHelper {
    private static final Logger logger_ = LogManager.getLogger(CouponHelper.class);
    public static final String LOCATED_COUPON_KEY = "LocatedCouponKey";
    public static final String ENTERED_COUPON_ID = "EnteredCouponId";
    public static final String COUPONS_WITH_UNAPPLIED_DEALS =
                            "CouponsWithUnappliedDeals";
    public static final String COUPON_ID_PROPERTY = "COUPON_ID";
    public static final String COUPON_BLOCKED_PROPERTY = "COUPON_BLOCKED_PROPERTY";
    public static final String OFFLINE_PROMPT = "COUPON_REDEEM_OFFLINE";

    /**
     * Resolved through the provider on each redeem or void call, not once at injection.
     */
    @Inject protected Provider<IPromotionServices> _promotionServices;
    @Inject protected DiscountLookup _discountLookup;

    private CouponHelper() { }

    /**
     * Tries the full serial number as a coupon id first. If no coupon has that id, it tries the
     * leading characters, as many as the configured serialized-coupon prefix length, and keeps
     * that match only when the coupon is marked serialized. With a prefix length of 4, serial
     * ABCD1234 falls back to id ABCD. A serial shorter than the prefix, or no match at all,
     * returns null.
     */
    public Coupon getForSerialNumber(String argCouponSerialNumber) {
        // Null or empty serials are rejected before any lookup is made.
        if (StringUtils.isEmpty(argCouponSerialNumber)) {
            logger_.info("Could not find coupon for serial number ["
                    + argCouponSerialNumber + "]");
            return null;
        }

        Coupon coupon = null;

        try {
            coupon = _discountLookup.getCouponById(argCouponSerialNumber);
        } catch (ObjectNotFoundException ex) {
            logger_.info("Could not find coupon for serial number ["
                    + argCouponSerialNumber + "]", ex);
            int prefixLength =
                    ConfigurationMgr.getSerializedCouponPrefixLength();
            if (argCouponSerialNumber != null
                    && argCouponSerialNumber.length() >= prefixLength) {
                String prefix = argCouponSerialNumber.substring(0, prefixLength);
                try {
                    coupon = _discountLookup.getCouponById(prefix);
                    // A coupon whose id only matches the prefix but is not serialized cannot stand
                    // for a longer serial, so it is dropped.
                    if (!coupon.getSerialized()) {
                        coupon = null;
                    }
                } catch (ObjectNotFoundException ex2) {
                    logger_.info("Could not find coupon for prefix ["
                            + prefix + "]", ex2);
                }
            }
        }

        return coupon;
    }

    /**
     * A null expiration date means the coupon never expires; otherwise it is expired once that
     * date is before the date DateUtils.getNewDate() returns.
     */
    public boolean isCouponExpired(Coupon argCoupon) {
        Date expire = argCoupon.getExpirationDate();
        return (expire != null) && expire.before(DateUtils.getNewDate());
    }

    /**
     * A null effective date means the coupon is effective at once; otherwise it is not yet
     * effective while that date is after DateUtils.getNewDate().
     */
    public boolean isCouponNotEffective(Coupon argCoupon) {
        Date effect = argCoupon.getEffectiveDate();
        return (effect != null) && effect.after(DateUtils.getNewDate());
    }

    /**
     * A null coupon is invalid; otherwise the coupon must be neither expired nor before its
     * effective date.
     */
    public boolean isCouponValid(Coupon argCoupon) {
        if (argCoupon == null) {
            return false;
        }

        return !isCouponExpired(argCoupon) && !isCouponNotEffective(argCoupon);
    }

    /**
     * Wraps the serial in a keyboard-entered CouponScanEvent and hands it to the event overload,
     * then copies the serialized flag and expiration date, which the event does not carry. A
     * non-empty argSerialNumber wins over the coupon's own serial number, so a serialized coupon
     * found by prefix keeps the full entered serial as its coupon id.
     */
    public ICouponLineItem makeCouponLine(Coupon argCoupon, String argSerialNumber){
        String couponSerial =  !StringUtils.isEmpty(argSerialNumber)
                                ? argSerialNumber
                                : argCoupon.getCouponSerialNumber();

        KeyboardInput input = new KeyboardInput(EncString.valueOf(couponSerial));
        CouponScanEvent couponEvent =
                new CouponScanEvent(input, argCoupon.getCouponType());

        ICouponLineItem couponLine = makeCouponLine(couponEvent);

        couponLine.setSerialized(argCoupon.getSerialized());
        couponLine.setExpirationDate(argCoupon.getExpirationDate());

        return couponLine;
    }

    /**
     * Creates the line through DataFactory with a new, empty line item id and takes the coupon id,
     * type code and entry method from the event. The manufacturer family, manufacturer id and
     * value code are filled only for a SmartCouponEvent and stay unset for other events.
     */
    public ICouponLineItem makeCouponLine(CouponScanEvent event) {
        RetailTransactionLineItemId id = new RetailTransactionLineItemId();
        ICouponLineItem line = DataFactory.createObject(id, ICouponLineItem.class);
        line.setLineItemTypeCode(LineItemType.COUPON.getName());
        line.setCouponId(event.getStringData());
        line.setCouponTypeCode(event.getCouponType());
        line.setEntryMethodCode(event.getSourceType().getName());

        if (event instanceof SmartCouponEvent) {
            line.setManufacturerFamilyCode(((SmartCouponEvent) event).getFamilyCode());
            line.setManufacturerId(((SmartCouponEvent) event).getManufacturerId());
            line.setValueCode(((SmartCouponEvent) event).getValueCode());
        }

        return line;
    }

    /**
     * Redeems previously rejected coupons again, forcing the redemption.
     *
     * @param argCoupons the coupons to "redeem"
     * @param argTransaction the transaction doing the redeeming
     * @param argUserId the ID of the user doing the redeeming
     *
     * @return the results returned by the promotion services
     */
    public List<ICouponResultData> redeemRejectedSerializedCoupons(
            List<ICouponResultData> argCoupons, IRetailTransaction argTransaction, long argUserId) {
        // Only each result's coupon id is reused; the retry is forced and never offline.
        List<String> couponIds = new ArrayList<String>();
        for (ICouponResultData couponLine : argCoupons) {
            couponIds.add(couponLine.getCouponId());
        }

        return redeemSerializedCoupons(couponIds, argTransaction, true, false, argUserId);
    }

    /**
     * Sends a batch of one coupon and returns the first result of the service response.
     */
    public ICouponResultData redeemSerializedCoupon(String argCouponId, IRetailTransaction argTransaction,
                                                              boolean argForceRedemption, boolean argOffline, long argUserId) {
        List<String> couponIds = Collections.singletonList(argCouponId);
        List<ICouponResultData> results =
                redeemSerializedCoupons(couponIds, argTransaction, argForceRedemption, argOffline, argUserId);
        return results.get(0);
    }

    /**
     * Same as the five-argument form with offline set to false.
     */
    public ICouponResultData redeemSerializedCoupon(String argCouponId, IRetailTransaction argTransaction,
            boolean argForceRedemption, long argUserId) {
        return redeemSerializedCoupon(argCouponId, argTransaction, argForceRedemption, false, argUserId);
    }

    /**
     * Redeems neither forced nor offline.
     */
    public ICouponResultData redeemSerializedCoupon(String argCouponId, IRetailTransaction argTransaction,
            long argUserId) {
        return redeemSerializedCoupon(argCouponId, argTransaction, false, false, argUserId);
    }

    /**
     * Takes the coupon ids from the lines and passes them to the id-based core method; the line
     * objects themselves are not changed by a redeem.
     */
    public List<ICouponResultData> redeemSerializedCoupons(List<ICouponLineItem> argCoupons,
            IRetailTransaction argTransaction, boolean argForceRedemption, boolean argOffline, long argUserId) {
        List<String> couponIds = new ArrayList<String>();
        for (ICouponLineItem couponLine : argCoupons) {
            couponIds.add(couponLine.getCouponId());
        }

        return redeemSerializedCoupons(couponIds, argTransaction, argForceRedemption, argOffline, argUserId);
    }

    /**
     * Same as the five-argument form with offline set to false.
     */
    public List<ICouponResultData> redeemSerializedCoupons(List<ICouponLineItem> argCoupons,
            IRetailTransaction argTransaction, boolean argForceRedemption, long argUserId) {
        return redeemSerializedCoupons(argCoupons, argTransaction, argForceRedemption, false, argUserId);
    }

    /**
     * Redeems the lines neither forced nor offline.
     */
    public List<ICouponResultData> redeemSerializedCoupons(List<ICouponLineItem> argCoupons,
            IRetailTransaction argTransaction, long argUserId) {
        return redeemSerializedCoupons(argCoupons, argTransaction, false, false, argUserId);
    }

    /**
     * Undo a confirmed redeem.
     *
     * @param argCouponId
     *            the coupon line whose redemption is voided.
     * @param argUserId the id of the user who is initiating this void.
     * @return the result of the void
     */
    public ICouponResultData voidRedeemedSerializedCoupon(ICouponLineItem argCouponId, String argUserId) {
        // Wraps the single line in a batch and returns the first result.
        List<ICouponLineItem> couponIds = Collections.singletonList(argCouponId);
        List<ICouponResultData> results = voidRedeemedSerializedCoupons(couponIds, argUserId);
        return results.get(0);
    }

    /**
     * Undo a confirmed redeem.
     *
     * @param argCouponIds
     *            the coupon lines whose redemptions are voided.
     * @param argUserId the id of the user who is initiating this void.
     * @return the results of the void
     */
    public List<ICouponResultData> voidRedeemedSerializedCoupons(List<ICouponLineItem> argCouponIds,
            String argUserId) {
        // Each request entry is keyed by the line's redemption transaction id rather than by its
        // coupon id.
        List<ICouponData> couponData = new ArrayList<ICouponData>();
        for (ICouponLineItem couponLine : argCouponIds) {
            CouponData data = new CouponData(couponLine.getRedemptionTransId());
            couponData.add(data);
            // The line is flagged void while the request is built, before the service answers, so
            // it stays flagged even if the call throws or reports a failure for that coupon.
            couponLine.setVoid(true);
        }

        IVoidSerializedCouponsRequest request =
                new VoidSerializedCouponsRequest(couponData);
        // The user id string goes through DataServiceUtils.toSafeString before it is put on the
        // request.
        request.setUserId(DataServiceUtils.toSafeString(argUserId));

        ISerializedCouponsResponse response =
                _promotionServices.get().voidSerializedCouponRedemption(request);
        List<ICouponResultData> results = response.getCouponResultData();
        return results;
    }

    /**
     * Core redeem path for every public redeem overload: one CouponData per id, in the
     * collection's iteration order, with the force and offline flags set on the request.
     */
    protected List<ICouponResultData> redeemSerializedCoupons(Collection<String> argCouponIds,
            IRetailTransaction argTransaction, boolean argForceRedemption, boolean argOffline, long argUserId) {
        List<ICouponData> couponData = new ArrayList<ICouponData>();
        for (String couponId : argCouponIds) {
            couponData.add(new CouponData(couponId));
        }

        IRedeemSerializedCouponsRequest request =
                new RedeemSerializedCouponsRequest(couponData, argForceRedemption);

        request.setOfflineRequest(argOffline);

        // Without a transaction the request carries no transaction id and no customer.
        if (argTransaction != null) {
            request.setTransactionId(
                    (PosTransactionId) argTransaction.getObjectId());
            request.setCustomer(argTransaction.getCustomerParty());
        }

        request.setUserId(DataServiceUtils.toSafeString(argUserId));

        ISerializedCouponsResponse response =
                _promotionServices.get().redeemSerializedCoupons(request);

        // A null result list is returned as null; otherwise each result is stamped with this
        // call's force flag, overwriting any value the service set.
        List<ICouponResultData> results = response.getCouponResultData();
        if (results != null) {
            for (ICouponResultData result : results) {
                    result.setForcedRedemption(argForceRedemption);
            }
        }
        return results;
    }
}
