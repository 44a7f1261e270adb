package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/** Record rule for listing line items for selection */
public class WorkOrderItemSelectListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be <code>ISaleReturnLineItem</code> objects.
     *
     * @param argData data object
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Any sale or return line can be selected, without checking its type or the parameter.
        return argData instanceof ISaleReturnLineItem;
    }

}
