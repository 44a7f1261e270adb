package dtv.pos.tender.voucher.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The voucher configuration (config/VoucherConfig.xml): the voucher categories and types, and
 * lookups of activities by tender, item and discount.
 */
public class VoucherRootConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private final List<VoucherConfig> _vouchers = new ArrayList<>();
    private final List<VoucherCategoryConfig> _categories = new ArrayList<>();

    /**
     * @param argVoucherType a voucher type
     * @return its configuration, null when unknown
     */
    public VoucherConfig getVoucherConfig(String argVoucherType) {
        for (VoucherConfig voucher : _vouchers) {
            if (voucher.getName().equalsIgnoreCase(argVoucherType)) {
                return voucher;
            }
        }
        return null;
    }

    /**
     * @param argCategory a voucher category
     * @return its configuration, null when unknown
     */
    public VoucherCategoryConfig getVoucherCategoryConfig(String argCategory) {
        for (VoucherCategoryConfig category : _categories) {
            if (category.getName().equalsIgnoreCase(argCategory)) {
                return category;
            }
        }
        return null;
    }

    /**
     * @param argTenderId a tender
     * @return the first activity (in configuration order) using the tender, null when none
     */
    public ActivityConfig getActivityConfigForTenderId(String argTenderId) {
        for (VoucherConfig voucher : _vouchers) {
            for (ActivityConfig activity : voucher.getActivities()) {
                if (argTenderId != null && argTenderId.equals(activity.getTenderId())) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * @param argItemId an item
     * @return the first activity (in configuration order) selling the item, null when none
     */
    public ActivityConfig getActivityConfigForItemId(String argItemId) {
        for (VoucherConfig voucher : _vouchers) {
            for (ActivityConfig activity : voucher.getActivities()) {
                if (activity.containsItemId(argItemId, false)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * @param argDiscountCode a discount code
     * @param argIgnoreCase whether case is ignored
     * @return the activity giving the discount, null when none
     */
    public ActivityConfig getActivityConfigForDiscountCode(String argDiscountCode, boolean argIgnoreCase) {
        for (VoucherConfig voucher : _vouchers) {
            for (ActivityConfig activity : voucher.getActivities()) {
                String code = activity.getDiscountCode();
                if (code != null && (argIgnoreCase ? code.equalsIgnoreCase(argDiscountCode) : code.equals(argDiscountCode))) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * @param argCategory a voucher item category
     * @return the ids of the items of activities of that item category
     */
    public String[] getItemIdsForCategory(String argCategory) {
        Set<String> itemIds = new LinkedHashSet<>();
        for (VoucherConfig voucher : _vouchers) {
            for (ActivityConfig activity : voucher.getActivities()) {
                if (argCategory.equalsIgnoreCase(activity.getVoucherItemCategory())) {
                    itemIds.addAll(activity.getItemIds());
                }
            }
        }
        return itemIds.toArray(new String[0]);
    }

    /**
     * @param argCategory a voucher item category
     * @param argActivities activity names (empty: every activity)
     * @return the ids of the items of those activities of that item category
     */
    public String[] getItemIdsForCategoryAndActivity(String argCategory, List<String> argActivities) {
        Set<String> itemIds = new LinkedHashSet<>();
        for (VoucherConfig voucher : _vouchers) {
            for (ActivityConfig activity : voucher.getActivities()) {
                if (argCategory != null && argCategory.equalsIgnoreCase(activity.getVoucherItemCategory())
                        && (argActivities.isEmpty() || argActivities.contains(activity.getType().name()))) {
                    itemIds.addAll(activity.getItemIds());
                }
            }
        }
        return itemIds.toArray(new String[0]);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof VoucherConfig) {
            _vouchers.add((VoucherConfig) argValue);
        }
        else if (argValue instanceof VoucherCategoryConfig) {
            _categories.add((VoucherCategoryConfig) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
