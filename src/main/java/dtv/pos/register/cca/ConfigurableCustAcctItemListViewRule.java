/*
 * List view rule that passes only customer item account detail rows whose account code resolves to
 * a configurable customer account type.
 */
package dtv.pos.register.cca;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/**
 * List View Rule for customer item account detail items.
 */
public class ConfigurableCustAcctItemListViewRule extends AbstractListViewRule {

    public boolean checkListViewRule(Object argData) {
        boolean result = false;
        // Any other kind of object, including null, fails the rule, because result keeps its
        // initial false.
        if (argData instanceof ICustomerItemAccountDetail) {
            String custAcctCode = ((ICustomerItemAccountDetail) argData).getCustAccountCode();
            ICustomerAccountType type = CustomerAccountType.forName(custAcctCode);
            result = type.isConfigurableType();
        }

        return result;
    }
}
