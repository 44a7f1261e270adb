/*
 * Supplies the discount prompt with the party of the current customer item account, using the
 * account type in scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.pricing.discount.PromptDiscountOp;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

public class PromptCustAccountDiscountOp extends PromptDiscountOp {

    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    protected IParty getCustomerForCurrentDiscount() {
        // Stays null when no current account exists for the scoped type, so the discount then has
        // no customer.
        IParty customer = null;
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        if (account != null) {
            customer = account.getParty();
        }
        return customer;
    }

}
