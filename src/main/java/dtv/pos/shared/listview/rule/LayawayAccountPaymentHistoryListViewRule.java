package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;

/** Presents a collection of layaway/special order account payment history. */
public class LayawayAccountPaymentHistoryListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be <code>ICustomerItemAccountActivity</code> objects.
     *
     * @param argData
     *            data object
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;
        // Any account activity record is shown. The parameter is not checked, and null or other
        // objects are rejected.
        if (argData instanceof ICustomerItemAccountActivity) {
            returnValue = true;
        }
        return returnValue;
    }

}
