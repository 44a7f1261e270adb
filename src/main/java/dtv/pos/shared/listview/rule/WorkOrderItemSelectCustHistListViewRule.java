package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.query.results.CustomerTransHistoryResult;

/** Record rule for listing Wo/Layaway history items */
public class WorkOrderItemSelectCustHistListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be the history class
     * for sale line items.
     *
     * @param argData data object
     *
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Matches any customer transaction history result. The parameter is ignored, and null
        // returns false.
        return argData instanceof CustomerTransHistoryResult;

    }

}
