package dtv.pos.customer.loyalty;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

/**
 * Uses a flag in a LoyaltyHistoryListElement to allow the styling of the
 * row to indicate that too many records were found from the service for
 * it to display.
 *
 */
public class TooManyRecordsListViewRule extends AbstractListViewRule {
    /**
     * Determine if the data is an instance of LoyaltyHistoryListElement and
     * checks to see if the there were too many records flag is set to true.
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Null and any other row type never match the rule.
        if (argData instanceof LoyaltyHistoryListElement) {
            LoyaltyHistoryListElement element = (LoyaltyHistoryListElement) argData;
            if (element.getTooManyRecords()) {
                return true;
            }
        }
        return false;
    }
}
