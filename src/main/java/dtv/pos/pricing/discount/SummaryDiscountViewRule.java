package dtv.pos.pricing.discount;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

/**
 * Summary discount list view rule. Only shows summary discount line items.
 */
public class SummaryDiscountViewRule extends AbstractListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        // Subclasses of the summary model also pass. Null fails instanceof and is hidden.
        if (argData instanceof SummaryDiscountLineItemModel) {
            return true;
        }
        return false;
    }
}
