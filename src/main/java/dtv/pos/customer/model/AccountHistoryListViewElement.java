/*
 * Sets up the rows of an account history list, drawing voided loyalty history entries struck
 * through after DefaultViewElement has done its default cell setup.
 */
package dtv.pos.customer.model;

import dtv.pos.customer.loyalty.LoyaltyHistoryListElement;
import dtv.pos.framework.ui.listview.DefaultViewElement;

import javax.swing.JList;

public class AccountHistoryListViewElement extends DefaultViewElement {

    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argCellHasFocus) {
        super.initialize(argList, argModel, argIndex, argIsSelected, argCellHasFocus);

        if (argModel instanceof LoyaltyHistoryListElement) {
            LoyaltyHistoryListElement listElement = (LoyaltyHistoryListElement) argModel;

            // Other model types and entries that are not voided keep the appearance set by
            // super.initialize.
            if (listElement.getVoidFlag() == true) {
                cell_.setStrikeThruRow(true);
            }
        }
    }
}
