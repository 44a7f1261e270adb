/* Stand-in for the central office promotion services: applies the deals of customers' coupons with this machine's deal data, and keeps serialized coupon redemptions on the coupon documents. */
package dtv.servicex.local;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pricing2.AbstractPricingItemAdapter;
import dtv.pricing2.DealAction;
import dtv.pricing2.Item;
import dtv.pricing2.PricingAdapter;
import dtv.pricing2.PricingDeal;
import dtv.xst.crm.IPromotionServices;
import dtv.xst.crm.impl.promotion.apply.resp.DealResultData;
import dtv.xst.crm.impl.promotion.apply.resp.LineItemResultData;
import dtv.xst.crm.impl.promotion.redeem.resp.CouponResultData;
import dtv.xst.crm.promotion.IApplyDealsRequest;
import dtv.xst.crm.promotion.IApplyDealsResponse;
import dtv.xst.crm.promotion.ICouponData;
import dtv.xst.crm.promotion.ICouponResultData;
import dtv.xst.crm.promotion.IDealResultData;
import dtv.xst.crm.promotion.ILineItemResultData;
import dtv.xst.crm.promotion.IRedeemSerializedCouponsRequest;
import dtv.xst.crm.promotion.ISerializedCouponsResponse;
import dtv.xst.crm.promotion.IVoidSerializedCouponsRequest;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.prc.DealId;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.pricing.refresh.DtxDealRefreshStrategy;

/**
 * Coupon deals are the stored deals (PRC_DEAL) named by the coupons: their item actions go to the
 * lines that pass their field tests, then their transaction action goes to the lines' total when
 * it is in the deal's subtotal range, shared by line value. Serialized coupons are documents of
 * type COUPON: redeeming one sets its status REDEEMED and its property REDEMPTION_ID; voiding the
 * redemption sets it back to ISSUED.
 */
public class LocalPromotionServices implements IPromotionServices {

    private static final String COUPON_DOCUMENT_TYPE = "COUPON";
    private static final IQueryKey<IDocument> COUPON = new QueryKey<>("SERIALIZED_COUPON", IDocument.class);
    private static final IQueryKey<IDocument> COUPON_BY_REDEMPTION =
            new QueryKey<>("SERIALIZED_COUPON_BY_REDEMPTION", IDocument.class);

    @Inject
    private DtxDealRefreshStrategy _dealTranslator;
    @Inject
    private PricingAdapter _pricingAdapter;
    @SuppressWarnings("rawtypes")
    @Inject
    private AbstractPricingItemAdapter _itemAdapter;

    @Override
    public IApplyDealsResponse applyCustomerDeals(IApplyDealsRequest argRequest) {
        Map<ISaleReturnLineItem, BigDecimal> remaining = new LinkedHashMap<>();
        Map<ISaleReturnLineItem, List<IDealResultData>> applied = new LinkedHashMap<>();
        for (ISaleReturnLineItem line : argRequest.getSaleLineItems()) {
            if (!line.getVoid()) {
                remaining.put(line, line.getUnitPrice().multiply(line.getQuantity()));
            }
        }
        Date when = argRequest.getTransactionInfo().getBeginDateTimestamp();
        for (IAwardAccountCoupon coupon : argRequest.getAvailableDeals()) {
            DealId id = new DealId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setDealId(coupon.getDealId());
            IDeal stored = DataFactory.getObjectByIdNoThrow(id);
            if (stored == null || (when != null && ((stored.getEffectiveDate() != null && stored.getEffectiveDate().after(when))
                    || (stored.getEndDate() != null && stored.getEndDate().before(when))))) {
                continue;
            }
            applyDeal(_dealTranslator.translate(stored, RetailPriceModifierReasonCode.ENTITLEMENT), stored, remaining, applied);
        }
        List<ILineItemResultData> results = new ArrayList<>();
        for (Map.Entry<ISaleReturnLineItem, List<IDealResultData>> entry : applied.entrySet()) {
            LineItemResultData result = new LineItemResultData();
            result.setLineItemSequence(entry.getKey().getLineItemSequence());
            result.setAdjustedExtendedPrice(remaining.get(entry.getKey()));
            result.setDealResults(entry.getValue());
            results.add(result);
        }
        return () -> results;
    }

    @SuppressWarnings("unchecked")
    private void applyDeal(PricingDeal argDeal, IDeal argStored, Map<ISaleReturnLineItem, BigDecimal> argRemaining,
            Map<ISaleReturnLineItem, List<IDealResultData>> argApplied) {
        for (PricingDeal.DealItem dealItem : argDeal.getItems()) {
            if (dealItem.getAction() == null) {
                continue;
            }
            for (ISaleReturnLineItem line : argRemaining.keySet()) {
                Item item = new Item(String.valueOf(line.getLineItemSequence()), line,
                        _pricingAdapter.convertPrice(line.getUnitPrice()), _pricingAdapter.convertQuantity(line.getQuantity()),
                        null, _itemAdapter);
                if (dealItem.matches(item)) {
                    give(line, discount(dealItem.getAction(), argRemaining.get(line)), argStored, argRemaining, argApplied);
                }
            }
        }
        DealAction action = argDeal.getTransactionAction();
        BigDecimal total = argRemaining.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        if (action != null && total.signum() > 0 && argDeal.isSubtotalInRange(_pricingAdapter.convertPrice(total))) {
            BigDecimal off = discount(action, total);
            BigDecimal left = off;
            List<ISaleReturnLineItem> lines = new ArrayList<>(argRemaining.keySet());
            for (int i = 0; i < lines.size(); i++) {
                ISaleReturnLineItem line = lines.get(i);
                BigDecimal share = (i == lines.size() - 1) ? left
                        : off.multiply(argRemaining.get(line)).divide(total, 2, java.math.RoundingMode.HALF_UP);
                left = left.subtract(share);
                give(line, share, argStored, argRemaining, argApplied);
            }
        }
    }

    private BigDecimal discount(DealAction argAction, BigDecimal argPrice) {
        long price = _pricingAdapter.convertPrice(argPrice);
        return _pricingAdapter.revertPrice(Math.min(price, argAction.getDiscount(price)));
    }

    private static void give(ISaleReturnLineItem argLine, BigDecimal argAmount, IDeal argDeal,
            Map<ISaleReturnLineItem, BigDecimal> argRemaining, Map<ISaleReturnLineItem, List<IDealResultData>> argApplied) {
        if (argAmount.signum() <= 0) {
            return;
        }
        DealResultData result = new DealResultData();
        result.setDealId(argDeal.getDealId());
        result.setDescription(argDeal.getDescription());
        result.setAmountOff(argAmount);
        argApplied.computeIfAbsent(argLine, k -> new ArrayList<>()).add(result);
        argRemaining.put(argLine, argRemaining.get(argLine).subtract(argAmount));
    }

    @Override
    public ISerializedCouponsResponse redeemSerializedCoupons(IRedeemSerializedCouponsRequest argRequest) {
        List<ICouponResultData> results = new ArrayList<>();
        Date now = new Date();
        for (ICouponData coupon : argRequest.getCoupons()) {
            CouponResultData result = new CouponResultData();
            result.setCouponId(coupon.getCouponId());
            Map<String, Object> params = new HashMap<>();
            params.put("argDocumentType", COUPON_DOCUMENT_TYPE);
            params.put("argDocumentId", coupon.getCouponId());
            List<IDocument> docs = DataFactory.getObjectByQueryNoThrow(COUPON, params);
            IDocument doc = docs.isEmpty() ? null : docs.get(0);
            if (doc == null) {
                result.setError(ICouponResultData.Error.UNKNOWN_COUPON);
            } else if (doc.getExpirationDate() != null && doc.getExpirationDate().before(now)) {
                result.setError(ICouponResultData.Error.EXPIRED);
            } else if (doc.getEffectiveDate() != null && doc.getEffectiveDate().after(now)) {
                result.setError(ICouponResultData.Error.NOT_EFFECTIVE);
            } else if ("REDEEMED".equals(doc.getDocumentStatus()) && !argRequest.getForceRedemption()) {
                result.setError(ICouponResultData.Error.ALREADY_REDEEMED);
            } else {
                String redemptionId = UUID.randomUUID().toString();
                doc.setDocumentStatus("REDEEMED");
                doc.setStringProperty("REDEMPTION_ID", redemptionId);
                if (argRequest.getTransactionId() != null) {
                    doc.setStringProperty("REDEMPTION_TRANSACTION", argRequest.getTransactionId().toString());
                }
                DataFactory.makePersistent(doc);
                result.setSuccess(true);
                result.setRedemptionTransactionId(redemptionId);
            }
            results.add(result);
        }
        return () -> results;
    }

    @Override
    public ISerializedCouponsResponse voidSerializedCouponRedemption(IVoidSerializedCouponsRequest argRequest) {
        List<ICouponResultData> results = new ArrayList<>();
        for (ICouponData coupon : argRequest.getCoupons()) {
            CouponResultData result = new CouponResultData();
            result.setCouponId(coupon.getCouponId());
            Map<String, Object> params = new HashMap<>();
            params.put("argDocumentType", COUPON_DOCUMENT_TYPE);
            params.put("argRedemptionId", coupon.getCouponId());
            List<IDocument> docs = DataFactory.getObjectByQueryNoThrow(COUPON_BY_REDEMPTION, params);
            if (docs.isEmpty()) {
                result.setError(ICouponResultData.Error.UNKNOWN_REDEMPTION);
            } else {
                IDocument doc = docs.get(0);
                doc.setDocumentStatus("ISSUED");
                doc.deleteProperty("REDEMPTION_ID");
                doc.deleteProperty("REDEMPTION_TRANSACTION");
                DataFactory.makePersistent(doc);
                result.setCouponId(doc.getDocumentId());
                result.setSuccess(true);
                result.setRedemptionTransactionId(coupon.getCouponId());
            }
            results.add(result);
        }
        return () -> results;
    }
}
