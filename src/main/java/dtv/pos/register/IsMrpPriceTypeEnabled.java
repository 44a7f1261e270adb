package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.type.ItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;

import javax.inject.Inject;

/**
 * Checks if MRP pricing is enabled and the item is not marked to be excluded from it. Non physical
 * and not on file items are excluded.
 * <p>
 * <code>IsMrpPriceTypeEnabled</code> checks if the current {@link ValueKeys#CURRENT_ITEM} is
 * eligible for MRP pricing.
 * 
 */
public class IsMrpPriceTypeEnabled extends AbstractRunCondition {

    /**
     * Item property that, when true, opts a single item out of MRP pricing.
     */
    private static final String EXCLUDE_FROM_MRP = "EXCLUDE_FROM_MRP";
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Not-on-file items are recognised by type code. Non-physical items are recognised by
        // interface.
        Boolean isNotInFileItem = ItemType.NOT_ON_FILE.matches(item.getItemTypeCode());

        // Either exclusion wins before the system setting is read.
        if (item instanceof INonPhysicalItem || isNotInFileItem) {
            return false;
        } else {
            // Both the global MRP setting and the item's own opt-out are checked.
            return _sysConfig.isMRPEnabled() && !item
                    .getBooleanProperty(EXCLUDE_FROM_MRP);
        }
    }

}
