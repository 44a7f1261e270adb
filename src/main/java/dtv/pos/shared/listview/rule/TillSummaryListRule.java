package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.register.RetailTransactionListModel;

/** Rule to display transactions in the Till Summary screen. */
public class TillSummaryListRule extends AbstractListViewRule {

    /**
     * This method determines if a RetailTransactionListModel should be displayed in
     * the list views or not.
     *
     * @param argData  the RetailTransactionListModel
     */
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;
        // Only transaction list models are shown on the till summary. The parameter is unused, and
        // null yields false.
        if (argData instanceof RetailTransactionListModel) {

            returnValue = true;
        }

        return returnValue;
    }
}
