/*
 * Accepts an entry only when it is an ICustomerItemAccount, so a list using this rule shows
 * customer item accounts and drops null and other objects.
 */
package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccount;

/** Presents a collection of customer accounts */
public class CustomerAccountListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;
        if (argData instanceof ICustomerItemAccount) {
            returnValue = true;
        }
        return returnValue;
    }
}
