/*
 * Validates deposit amounts on configurable customer accounts by giving the base deposit check
 * account-specific settings. Those settings are the op chains for adding an item and for finishing
 * that add. They also include the non-physical item type that stands for a deposit on the current
 * account type, resolved through the configurable account helper.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractValidateDepositAmountOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

public class ValidateCCADepositAmountOp extends AbstractValidateDepositAmountOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected OpChainKey getAddItemChainKey() {
        return OpChainKey.valueOf("ADD_CUSTOMER_ACCOUNT_ITEM");
    }

    @Override
    protected OpChainKey getCompleteAddItemChainKey() {
        return OpChainKey.valueOf("ADD_CUST_ACCT_ITEM_FINISH");
    }

    @Override
    protected NonPhysicalItemType getNonPhysicalItemType() {
        // The deposit item type depends on the account type, so it is resolved from scope on each
        // call.
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getNonPysicalItemTypeForDeposit(currentAccountType);
    }
}
