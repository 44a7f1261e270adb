/*
 * List view rule that shows the expiration date only when configuration enables it and the row is
 * a loyalty card with a non-null expiration date; every other case, including rows that are not
 * cards, returns false.
 */
package dtv.pos.customer.loyalty;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

/** Determines if the card will display the Expiration date. */
public class CardHasExpDateListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {

        if (ConfigurationMgr.isShowCardExpirationDate()) {

            if (argData instanceof ICustomerLoyaltyCard) {
                ICustomerLoyaltyCard card = (ICustomerLoyaltyCard) argData;
                if (card.getExpirationDate() != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
