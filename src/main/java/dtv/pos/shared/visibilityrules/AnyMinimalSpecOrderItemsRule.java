package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

import javax.inject.Inject;

/**
 * Checks to see if there are any SaleReturnLineItems, denying visibility when the first line item
 * is a special order item and minimal special order mode is enabled.
 */
public class AnyMinimalSpecOrderItemsRule extends AnySaleReturnLineItemVisibilityRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
        protected IAccessLevel checkVisibilityImpl() {
        // Starts from the parent's result. A grant can be turned into a denial here, but a denial
        // is never turned into a grant.
        IAccessLevel level = super.checkVisibilityImpl();

        if (level.isGranted()) {
            List<? extends IRetailTransactionLineItem> lines = getCurrentLineItems();
            // Only the first line is examined, so a special order item later in the list does not
            // deny. An empty list, or a first line of another kind, keeps the parent's result.
            if (!lines.isEmpty() && lines.get(0) instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) lines.get(0);
                // Both conditions must hold to deny.
                if (SaleItemType.SPECIAL_ORDER.matches(item.getSaleReturnLineItemTypeCode())
                        && _sysConfig.isMinimalSpecOrderMode()) {
                    level = AccessLevel.DENIED;
                }
            }
        }
        return level;
    }
}
