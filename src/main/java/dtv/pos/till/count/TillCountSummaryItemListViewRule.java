/*
 * Shows a list row only when the row data is a CountSummaryItem whose count view summary type
 * matches the type named by the rule parameter.
 */
package dtv.pos.till.count;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

public class TillCountSummaryItemListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof CountSummaryItem) {
            CountSummaryItem currentSummaryItem = (CountSummaryItem) argData;
            if (CountViewSummaryType.forName(getParameter()) == currentSummaryItem
                    .getCountViewSummaryType()) {
                return true;
            }
        }

        return false;
    }
}
