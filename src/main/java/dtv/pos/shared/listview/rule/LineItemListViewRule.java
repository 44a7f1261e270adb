/*
 * Matches sale/return line items whose line item type code equals the rule's parameter.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.ObjectUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * List view rule for line items.
 */
public class LineItemListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    public boolean checkListViewRule(Object argData) {
        // With no parameter configured, the rule matches only a null entry, so an unconfigured
        // list shows no real lines.
        if (getParameter() == null) {
            return argData == null;
        }
        
        if (argData instanceof ISaleReturnLineItem) {
            String compareString = ((ISaleReturnLineItem) argData).getSaleReturnLineItemTypeCode();
            return ObjectUtils.equivalent(getParameter(), compareString);
        }
        
        return false;
        
    }

}
