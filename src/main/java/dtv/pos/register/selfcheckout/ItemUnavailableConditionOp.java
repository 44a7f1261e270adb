/*
 * Reports an item as unavailable when its availability code is NA or RECALL, or when the
 * restriction helper returns any OFF_LIMITS restriction properties for it. With no current item in
 * scope the result is false, so nothing is blocked.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.itm.ItemAvailabilityCode;

import java.util.Map;

import javax.inject.Inject;

/**
 * Condition that is true if the item is not available.
 * 
 */
public class ItemUnavailableConditionOp extends AbstractRunCondition {
    /**
     * The restriction property name for off-limits items
     */
    public static final String RESTRICTION_NAME = "OFF_LIMITS";

    @Inject
    protected IItemRestrictionHelper _itemRestrictionHelper;

    @Override
    protected boolean shouldRunImpl() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        boolean blockForAvailability = false;
        if (item != null) {
            Map<String, IRestrictionType> properties =
                    _itemRestrictionHelper.getItemRestrictionProperties(item, RESTRICTION_NAME);
            // Codes are compared against the enum constant names, so the stored code must match a
            // name exactly. A null code fails both comparisons and leaves only the restriction
            // check.
            if (ItemAvailabilityCode.NA.name().equals(item.getOptions().getItemAvailabilityCode())
                    || ItemAvailabilityCode.RECALL.name().equals(
                            item.getOptions().getItemAvailabilityCode())
                    || ((properties != null && !properties.isEmpty()))) {
                blockForAvailability = true;
            }
        }
        return blockForAvailability;
    }
}
