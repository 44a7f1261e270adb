package dtv.pos.register.cca.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

/**
 * InventoryLocationWhileOp - While Customer Accounts are configured to use inventory for virtual inventory,
 * some account types disallow customer account items to be moved out of the inventory bucket to line items.
 */
public class InventoryLocationWhileOp extends dtv.pos.inventory.op.InventoryLocationWhileOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The account type's configuration is checked first. When the type disallows bucket
        // movement, the base class check is never called and the op does not apply.
        boolean applicable = _ccaHelper.getCustomerAccountConfig(accountType).getAllowInventoryBucketMovement();
        return applicable && super.isOperationApplicable();
    }

}
