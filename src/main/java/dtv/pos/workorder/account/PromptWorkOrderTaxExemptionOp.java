package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.register.tax.PromptTaxExemptionOp;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * This operation prompts and sets the customers tax exempt status.
 *
 *
 */
public class PromptWorkOrderTaxExemptionOp extends PromptTaxExemptionOp {
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * gets the current work order Account, and returns customer info from
     * that account. We also store the customer in the scope as the selected
     * customer, which is where the underlying operation will look for it.
     *
     * @return  an IParty representing the customer who owns the custom item account.
     */
    @Override
    protected IParty getCustomer() {
        // Assumes the current WORK_ORDER account is an ICustomerItemAccount; otherwise the cast
        // fails.
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(
                CustomerAccountType.WORK_ORDER);
        IParty customer = account.getParty();
        // An existing SELECTED_CUSTOMER is never overwritten, so the scoped customer can differ
        // from the party returned here.
        if (getScopedValue(ValueKeys.SELECTED_CUSTOMER) == null) {
            setScopedValue(ValueKeys.SELECTED_CUSTOMER, customer);
        }
        return customer;
    }
}
