package dtv.pos.register.cca.op.pickup;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractForcePickupAllOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Used for configurable customer accounts when partial pickups are not supported. If triggered, this operation will
 * add every item from the currently being maintained order to the pickup list.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth", "unused"})
public class ForcePickupAllOp extends AbstractForcePickupAllOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // This applies only when the account type's configuration disallows partial pickups.
        // ListPickableItemsOp tests the same flag the other way, so exactly one of the two applies
        // for a given account type.
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return !_ccaHelper.getCustomerAccountConfig(accountType).getAllowPartialPickups();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        return _ccaHelper.getPickableItemsList(type);
    }

}
