/*
 * Builds the row list for the transaction coupons tab from three sources. Entitlement coupons are
 * read from the transaction scope. Each non-void coupon line of the current retail sale is
 * described using the deals whose triggers match it, and it is marked applied when a non-void deal
 * line carries its coupon id. Each non-void discount line whose discount is an award is also
 * added. mapDealToTriggers supplies the trigger-to-deal lookup that the coupon pass needs, and
 * cleanup flags the tab as updated when the container discards the builder.
 */
package dtv.pos.html;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ViewElementType;
import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.coupon.CouponUtil;
import dtv.pos.customer.loyalty.LoyaltyConstants;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pricing2.DealSpaceGlobal;
import dtv.pricing2.PricingDeal;
import dtv.util.CompositeObject;
import dtv.util.DtvMultiStorage;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PreDestroy;
import javax.inject.Inject;

/**
 * A view list builder that builds the list for the Transaction -> Coupons tab.
 *
 * 
 */
public class TransactionCouponContentBuilder extends AbstractListContentBuilder {

    /**
     * Source of the current transaction and of the entitlement coupon map that is kept under a
     * transaction scope key.
     */
    @Inject
    private TransactionScope _transactionScope;
    /**
     * Used only in cleanup, to mark the tab as changed.
     */
    @Inject
    private InfoTabHelper _tabController;
    @Inject
    private DealSpaceGlobal _dealSpaceGlobal;
    @Inject
    private FormattableFactory _formattables;
    /**
     * Resolves the discount definition behind a discount line, so the award pass can check its
     * type code.
     */
    @Inject
    private DiscountHelper _discountHelper;

    /** Marks the transaction coupons tab as updated. */
    @PreDestroy
    public void cleanup() {
        // The container calls this just before destroying the builder, so the coupons tab is
        // flagged as updated at that point.
        _tabController.setTabUpdated("TRANSACTION_COUPONS");
    }

    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {
        // Rows are appended in a fixed order: entitlement coupons first, then coupon lines, then
        // awards.
        List<CouponResult> couponsList = new ArrayList<CouponResult>();

        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        // a collection of all qualified and non-qualified coupons scanned
        // which have
        // associated entitlement triggers.
        @SuppressWarnings("unchecked")
        Map<String, CouponResult> etlCouponList = (Map<String, CouponResult>) _transactionScope.getValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST);

        // The scope may hold no entitlement map, so a null map just means this section adds no
        // rows.
        if (etlCouponList != null) {
            for (Map.Entry<String, CouponResult> entry : etlCouponList.entrySet()) {
                couponsList.add(entry.getValue());
            }
        }

        // With no retail sale in scope, only the entitlement rows are returned.
        if (transaction != null) {
            // Keyed by the deal line's COUPON_ID property. If two non-void deal lines share an id,
            // the later one replaces the earlier, which is harmless because only the presence of a
            // key is checked later.
            Map<String, IRetailTransactionDealLineItem> usedCouponsMap = new HashMap<String, IRetailTransactionDealLineItem>();

            List<IRetailTransactionDealLineItem> dealLines = transaction.getLineItems(IRetailTransactionDealLineItem.class);
            for (IRetailTransactionDealLineItem dealLine : dealLines) {
                if (!dealLine.getVoid()) {
                    String couponId = dealLine.getStringProperty(
                                              "COUPON_ID");
                    usedCouponsMap.put(couponId, dealLine);
                }
            }

            // Built once per call, before the loop, so every coupon line shares one trigger
            // lookup.
            DtvMultiStorage<String, XSTPricingDescriptor> triggerToDealMap = mapDealToTriggers(transaction);

            // *** COUPON ***//
            for (ICouponLineItem couponLine : transaction.getLineItems(ICouponLineItem.class)) {
                if (!couponLine.getVoid()) {
                    // The coupon's trigger string is the key into the trigger map, so a coupon
                    // picks up only the deals that list that same trigger.
                    String couponTrigger = CouponUtil.makeCouponDealTrigger(couponLine);
                    // This is null when no deal uses the trigger, which the check below allows
                    // for.
                    List<XSTPricingDescriptor> deals = triggerToDealMap.getList(couponTrigger);
                    IRetailTransactionDealLineItem couponDeal = usedCouponsMap.get(couponLine.getCouponId());
                    StringBuilder couponDescription = new StringBuilder();
                    if (deals != null) {
                        // Each matching deal adds its description plus a newline. For example, the
                        // deals "10% off" and "Free gift" give "10% off\nFree gift\n". With no
                        // match the description stays empty.
                        for (XSTPricingDescriptor dealDescriptor: deals) {
                            IFormattable description = _formattables.getSimpleFormattable(dealDescriptor.getDescription());
                            couponDescription.append(description.toString(OutputContextType.VIEW));
                            couponDescription.append(StringUtils.NEW_LINE);
                        }
                    }
                    CouponResult coupon = null;
                    // Without a live deal line for this coupon id, the row is built without an
                    // explicit applied status. Otherwise it is built as APPLIED.
                    if (couponDeal == null) {
                        coupon = new CouponResult(couponLine.getCouponId(), couponDescription.toString(), CouponType.DISCOUNT, couponLine.getExpirationDate());
                    } else {
                        coupon = new CouponResult(couponLine.getCouponId(), couponDescription.toString(), CouponType.DISCOUNT, couponLine.getExpirationDate(), CouponAppliedStatus.APPLIED);
                    }
                    // Keeps the source line on the row alongside the copied fields.
                    coupon.setCouponLine(couponLine);
                    couponsList.add(coupon);
                }
            }
            // display awards
            List<IDiscountLineItem> discounts = transaction.getLineItems(IDiscountLineItem.class);
            if (discounts != null) {
                for (IDiscountLineItem discountLine : discounts) {
                    if (!discountLine.getVoid()) {
                        Discount discount = _discountHelper.getDiscount(discountLine);
                        String discountTypeCode = discount.getTypeCode();
                        // The type-code match ignores case, and discounts of any other type are
                        // not shown here.
                        if (LoyaltyConstants.AWARD_DISCOUNT_TYPE_CODE.equalsIgnoreCase(discountTypeCode)) {

                            // Award rows use the discount line's serial number as their id, carry
                            // no expiration date, and are always APPLIED.
                            couponsList.add(new CouponResult(
                                                    discountLine.getSerialNumber(),
                                                    discount.getDescription(), CouponType.AWARD, null,
                                                    CouponAppliedStatus.APPLIED));
                        }
                    }

                }
            }
        }

        return CompositeObject.make(couponsList, ViewElementType.valueOf("TRANSACTION_COUPONS_TAB"));
    }

    /**
     * Map deal triggers to a deal.
     *
     * @param argTransaction The transaction for which to map the deal.
     * @return A mapping of deal triggers to a deal.
     */
    protected DtvMultiStorage<String, XSTPricingDescriptor> mapDealToTriggers(IRetailTransaction argTransaction) {
        // One trigger can map to several deals, and a deal with several triggers is stored under
        // each of them.
        DtvMultiStorage<String, XSTPricingDescriptor> map = new DtvMultiStorage<String, XSTPricingDescriptor>();
        // Every deal in the global deal space is included, whether or not it has been applied to
        // the transaction.
        for (PricingDeal deal : _dealSpaceGlobal.getDeals()) {
            for (String dealTrigger : deal.getTriggers()) {
                // Assumes each deal's native deal object is an XSTPricingDescriptor; any other
                // kind would fail this cast.
                map.put(dealTrigger, (XSTPricingDescriptor) deal.getNativeDeal());
            }
        }
        return map;
    }
}
