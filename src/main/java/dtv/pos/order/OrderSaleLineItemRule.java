/*
 * List-view rule that passes only sale return line items carrying an order modifier; any other
 * object fails the rule.
 */
package dtv.pos.order;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Check if the {@link dtv.xst.dao.trl.ISaleReturnLineItem} has an associated
 * {@link dtv.xst.dao.trl.IOrderModifier}.
 */
public class OrderSaleLineItemRule extends AbstractListViewRule {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.AbstractListViewRule#checkListViewRule(java.lang.Object)
     */
    public boolean checkListViewRule(Object argData) {

        // instanceof is false for null, so a null row falls through to false instead of throwing.
        if (argData instanceof ISaleReturnLineItem) {
            final ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argData;
            if (saleItem.getOrderModifier() != null) {
                return true;
            }
        }
        return false;
    }
}
