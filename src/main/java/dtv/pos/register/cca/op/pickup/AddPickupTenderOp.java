/*
 * Supplies the account-specific hooks that the inherited pickup tender operation calls: which
 * non-physical item type records the account credit, which op chain adds the tender, and how much
 * to tender. The credit type and tender amount hooks read the account type stored in scope under
 * CURRENT_ACCOUNT_TYPE and pass it to the injected helper, so that value must be in scope before
 * either runs.
 */
package dtv.pos.register.cca.op.pickup;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractAddPickupTenderOp;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation to add a pickup tender to a Customer Account.
 */
@SuppressWarnings("WeakerAccess")
public class AddPickupTenderOp extends AbstractAddPickupTenderOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected NonPhysicalItemType getAccountCreditType() {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        NonPhysicalItemType curentType = _ccaHelper.getNonPhysicalItemTypeForAccountCredit(type);

        return curentType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getAddTenderChainResponse() {
        // The chain key is looked up by name on each call and run as a complete-stack chain
        // response.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_CUSTOMER_ACCOUNT_PICKUP_TENDER"));
    }

    /**
     * Returns the tender amount payment will be made for.
     *
     * @param argAccount the account being viewed
     * @return the tender amount
     */
    @Override
    protected BigDecimal getTenderAmount(ICustomerItemAccount argAccount) {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // Unchecked raw cast of the pickup list that ScanCustAcctItemToPickupOp.handleExit leaves
        // in scope, holding only the scanned details.
        List<ICustomerItemAccountDetail> pickupItems = (List) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);

        // The account type's allow-partial-pickups setting is passed along, so the helper's
        // suggested amount can depend on whether only part of the account may be picked up.
        return _ccaHelper.getSuggestedCustomerAccountPickupAmount(argAccount, pickupItems,
                _ccaHelper.getCustomerAccountConfig(accountType).getAllowPartialPickups());
    }
}
