package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A list view rule for a customer account line item, handles both a WorkOrderLineItem and a
 * SaleLineItem
 */
public class CustAccountLineItemListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        // if the line item is a work order line item, assume we want to display it
        if (argData instanceof IWorkOrderLineItem) {
            // Work order lines are shown without further checks.
            return true;
        }
        // if the line is a sale return line item check if it is a customer account line item
        else if (argData instanceof ISaleReturnLineItem) {
            // A sale or return line counts as a customer account line only when it carries a
            // customer account modifier.
            return ((ISaleReturnLineItem) argData).getCustomerAccountModifier() != null; // only
                                                                                         // customer
                                                                                         // account
                                                                                         // line
                                                                                         // items
        }
        else { // return false for any other types
            // Null and all other types are rejected.
            return false;
        }

    }

}
