package dtv.pos.customer.account;

import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;

/**
 * Passes list data only when it is an item account activity whose type code resolves to a fee
 * detail type. Any other object, including null, fails the rule, so only fee activity lines are
 * accepted.
 */
public class CustAccountActivityFeeRule extends AbstractListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        boolean pass = false;
        
        if (argData instanceof ICustomerItemAccountActivity) {
            ICustomerItemAccountActivity activity = (ICustomerItemAccountActivity) argData;
            CustomerItemAccountDetailType detailType = CustomerItemAccountDetailType.forName(activity.getTypeCode());
            pass = detailType.isFee();
        }
        
        return pass;
    }
}
