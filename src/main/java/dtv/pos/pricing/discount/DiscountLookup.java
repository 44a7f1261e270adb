package dtv.pos.pricing.discount;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.dsc.DiscountCompatability;
import dtv.xst.cleandto.dsc.DiscountGroupMapping;
import dtv.xst.cleandto.dsc.DiscountItemExclusions;
import dtv.xst.cleandto.dsc.DiscountItemInclusions;
import dtv.xst.cleandto.dsc.DiscountTypeEligibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the configured discounts and coupons of the organization (tables DSC_DISCOUNT, DSC_COUPON and the
 * discount compatibility, customer group, line type eligibility and item inclusion/exclusion tables,
 * named queries DSC_* in {@code dtx/queries/features.sql}). The discounts are read once and kept.
 */
public class DiscountLookup {

    private static final IQueryKey<Discount> DSC_DISCOUNTS = new QueryKey<>("DSC_DISCOUNTS", Discount.class);
    private static final IQueryKey<Coupon> DSC_COUPON = new QueryKey<>("DSC_COUPON", Coupon.class);
    private static final IQueryKey<DiscountCompatability> DSC_DISCOUNT_COMPATIBILITY =
            new QueryKey<>("DSC_DISCOUNT_COMPATIBILITY", DiscountCompatability.class);
    private static final IQueryKey<DiscountGroupMapping> DSC_DISCOUNT_GROUP_MAPPING =
            new QueryKey<>("DSC_DISCOUNT_GROUP_MAPPING", DiscountGroupMapping.class);
    private static final IQueryKey<DiscountTypeEligibility> DSC_DISCOUNT_TYPE_ELIGIBILITY =
            new QueryKey<>("DSC_DISCOUNT_TYPE_ELIGIBILITY", DiscountTypeEligibility.class);
    private static final IQueryKey<DiscountItemExclusions> DSC_DISCOUNT_ITEM_EXCLUSIONS =
            new QueryKey<>("DSC_DISCOUNT_ITEM_EXCLUSIONS", DiscountItemExclusions.class);
    private static final IQueryKey<DiscountItemInclusions> DSC_DISCOUNT_ITEM_INCLUSIONS =
            new QueryKey<>("DSC_DISCOUNT_ITEM_INCLUSIONS", DiscountItemInclusions.class);

    private Map<String, Discount> _discounts;

    /**
     * @param argDiscountCode the discount code
     * @return the discount
     * @throws ObjectNotFoundException if no discount has the code
     */
    public Discount getDiscountById(String argDiscountCode) {
        Discount discount = (argDiscountCode == null) ? null : getDiscountMap().get(argDiscountCode.toUpperCase());
        if (discount == null) {
            throw new ObjectNotFoundException("no discount [" + argDiscountCode + "]");
        }
        return discount;
    }

    /**
     * @param argTypeCodes the discount types wanted (null or empty for all)
     * @param argCustomerGroups the customer's groups; a discount limited to customer groups is kept only if
     *        it names one of them (null or empty: only discounts open to everybody)
     * @param argApplicationMethods the application methods wanted (null or empty for all)
     * @param argDate the date the discounts must be effective on (null: no date check)
     * @return the matching discounts, by discount code
     */
    public List<Discount> getDiscounts(List<String> argTypeCodes, Collection<? extends String> argCustomerGroups,
            List<String> argApplicationMethods, Date argDate) {
        List<Discount> result = new ArrayList<>();
        for (Discount discount : getDiscountMap().values()) {
            if (matches(argTypeCodes, discount.getTypeCode())
                    && matches(argApplicationMethods, discount.getApplicationMethodCode())
                    && isEffective(discount, argDate) && isForGroups(discount, argCustomerGroups)) {
                result.add(discount);
            }
        }
        return result;
    }

    /**
     * @param argSerialNumber the coupon serial number (or the prefix of serialized coupons)
     * @return the coupon, with its discount
     * @throws ObjectNotFoundException if no coupon has the number
     */
    public Coupon getCouponById(String argSerialNumber) {
        Map<String, Object> params = orgParams();
        params.put("argCouponSerialNumber", argSerialNumber);
        List<Coupon> coupons = StringUtils.isEmpty(argSerialNumber) ? Collections.emptyList()
                : DataFactory.getObjectByQueryNoThrow(DSC_COUPON, params);
        if (coupons.isEmpty()) {
            throw new ObjectNotFoundException("no coupon [" + argSerialNumber + "]");
        }
        Coupon coupon = coupons.get(0);
        if (coupon.getDiscountCode() != null) {
            coupon.setCouponDiscount(getDiscountMap().get(coupon.getDiscountCode().toUpperCase()));
        }
        return coupon;
    }

    /**
     * @param argDiscountCode the discount code
     * @return the items the discount never applies to (empty if none)
     */
    public List<DiscountItemExclusions> getDiscountItemExclusionList(String argDiscountCode) {
        Map<String, Object> params = orgParams();
        params.put("argDiscountCode", argDiscountCode);
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNT_ITEM_EXCLUSIONS, params));
    }

    /**
     * @param argDiscountCode the discount code
     * @return the only items the discount applies to (empty: all items)
     */
    public List<DiscountItemInclusions> getDiscountItemInclusionList(String argDiscountCode) {
        Map<String, Object> params = orgParams();
        params.put("argDiscountCode", argDiscountCode);
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNT_ITEM_INCLUSIONS, params));
    }

    /** Forgets the discounts read, so that they are read again. */
    public synchronized void clearCache() {
        _discounts = null;
    }

    private synchronized Map<String, Discount> getDiscountMap() {
        if (_discounts == null) {
            Map<String, Discount> discounts = new LinkedHashMap<>();
            for (Discount discount : DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNTS, orgParams())) {
                discounts.put(discount.getDiscountCode().toUpperCase(), discount);
            }
            for (DiscountCompatability row : DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNT_COMPATIBILITY, orgParams())) {
                Discount discount = discounts.get(upper(row.getPrimaryDiscountCode()));
                if (discount != null) {
                    discount.getCompatibleDiscounts().add(row);
                }
            }
            for (DiscountGroupMapping row : DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNT_GROUP_MAPPING, orgParams())) {
                Discount discount = discounts.get(upper(row.getDiscountCode()));
                if (discount != null) {
                    discount.getCustomerGroups().add(row);
                }
            }
            for (DiscountTypeEligibility row : DataFactory.getObjectByQueryNoThrow(DSC_DISCOUNT_TYPE_ELIGIBILITY, orgParams())) {
                Discount discount = discounts.get(upper(row.getDiscountCode()));
                if (discount != null) {
                    discount.getValidSaleLineItemTypeCodes().add(row);
                }
            }
            _discounts = discounts;
        }
        return _discounts;
    }

    private static boolean matches(List<String> argWanted, String argValue) {
        if (argWanted == null || argWanted.isEmpty()) {
            return true;
        }
        for (String wanted : argWanted) {
            if (wanted != null && wanted.equalsIgnoreCase(argValue)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEffective(Discount argDiscount, Date argDate) {
        if (argDate == null) {
            return true;
        }
        Date from = argDiscount.getEffectiveDatetime();
        Date to = argDiscount.getExpirationDatetime();
        return (from == null || !argDate.before(from)) && (to == null || argDate.before(to));
    }

    private static boolean isForGroups(Discount argDiscount, Collection<? extends String> argGroups) {
        List<DiscountGroupMapping> groups = argDiscount.getCustomerGroups();
        if (groups == null || groups.isEmpty()) {
            return true;
        }
        if (argGroups == null) {
            return false;
        }
        for (DiscountGroupMapping group : groups) {
            for (String customerGroup : argGroups) {
                if (customerGroup != null && customerGroup.equalsIgnoreCase(group.getCustomerGroupId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String upper(String argCode) {
        return (argCode == null) ? "" : argCode.toUpperCase();
    }

    private static Map<String, Object> orgParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        return params;
    }
}
