package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Returns granted if an eligible item is found. Eligibility requires the following
 * qualities:
 * <ul>
 * <li>Is a regular sale item</li>
 * <li>Not a return</li>
 * <li>Not a void</li>
 * <li>Has not been used in a customer account payment</li>
 * </ul>
 */
public class AnyOrderEligibleItemsVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        boolean hasEligibleItems = false;
        IPosTransaction trans = getCurrentPosTransaction();

        // With no transaction, or no sale lines, access is denied.
        if(trans != null) {
            List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
            // The type code is compared case-insensitively, and one matching line is enough. A
            // customer account modifier marks a line already used in an account payment.
            hasEligibleItems = saleLineItems.stream().anyMatch(saleLineItem ->
                    SaleItemType.SALE.getName().equalsIgnoreCase(saleLineItem.getSaleReturnLineItemTypeCode())
                            && !saleLineItem.getReturn() && !saleLineItem.getVoid()
                            && saleLineItem.getCustomerAccountModifier() == null);
        }

        return hasEligibleItems ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
