/*
 * Passes only when the source is an account maintenance model whose account state code resolves to
 * an open state. Any other source fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.xst.dao.cat.ICustomerItemAccount;

public class PrintSpecOrderTerms extends AbstractInvertableCondition {

    /* (non-Javadoc)
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ICustomerItemAccountMaintModel) {
            // The model's account is cast to the item-account type so that its state code can be
            // read.
            ICustomerItemAccount account = (ICustomerItemAccount) ((ICustomerItemAccountMaintModel) argSource)
                    .getAccount();
            // forName turns the stored state code into a state type, and that type's isOpen flag
            // decides the result.
            CustomerAccountStateType state = CustomerAccountStateType.forName(account.getCustAccountStateCode());
            if (state.isOpen()) {
                return true;
            }
        }
        return false;
    }

}
