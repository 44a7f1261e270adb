/*
 * Copy rule for customer item account maintenance. It applies when the account has at least one
 * detail whose state code is not the VOID code, compared ignoring case. An account with no
 * details, or any other source, gives false.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/**
 * Applies when the customer item account has any detail that is not voided.
 */

public class CustomerAccountAnyNonVoidedItemsRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ICustomerItemAccountMaintModel) {
            // The account returned by a customer item account maintenance model is cast to an item
            // account so that its details can be read.
            ICustomerItemAccount account = (ICustomerItemAccount)
                    ((ICustomerItemAccountMaintModel) argSource).getAccount();
            boolean result = false;
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                if (!detail.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType.VOID.getName())) {
                    // One non-voided detail decides the result, so the loop stops at the first
                    // one.
                    result = true;
                    break;
                }
            }
            return result;
        }
        return false;
    }

}
