/*
 * Supplies the account-specific settings to the inherited refund item creation. These are the
 * non-physical item type the helper gives for payments of the scoped account type, and the
 * ADD_CUSTOMER_ACCOUNT_ITEM op chain.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractCreateRefundItemOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

/**
 * Implementation of the Customer Account Create Refund Item Operation.
 * 
 */
public class CreateCustomerAccountRefundItemOp extends AbstractCreateRefundItemOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getNonPysicalItemTypeForPayment(accountType);
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_CUSTOMER_ACCOUNT_ITEM");
    }

}
