/*
 * Run condition that asks the customer helper whether the customer selected in the current scope
 * can be written to.
 */
package dtv.pos.customer.account.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Returns true if there is write access to the selected customer.
 */
public class CustomerAccountHasWritePrivilegeRunCondition extends AbstractRunCondition {

    @Inject private ICustomerHelper _customerHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        // The scoped value is cast to IParty, so a value of any other type there throws
        // ClassCastException.
        IParty customer = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return _customerHelper.hasCustomerWriteAccess(customer);
    }
}
