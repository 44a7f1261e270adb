/*
 * Supplies the item-not-on-file check with the settings of the current configurable account type.
 * These settings are whether unknown items are allowed, the default item ID used for them, and
 * whether the operator is notified. Each getter reads the account type and its configuration
 * afresh, so a change of account type in scope applies on the next call.
 */
package dtv.pos.register.cca.op.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

public class CCACheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected boolean getAllowItemNotOnFile() {
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(currentAccountType).getAllowItemNotOnFile();
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(currentAccountType).getItemNotOnFileDefaultId();
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(currentAccountType).getNotifyForItemNotOnFile();
    }

}
