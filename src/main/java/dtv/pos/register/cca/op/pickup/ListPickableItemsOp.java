package dtv.pos.register.cca.op.pickup;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractListPickableItemsOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Used for configurable customer accounts when partial pickups are allowed. If triggered, this operation will display
 * the pickable items of the current account.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth"})
public class ListPickableItemsOp extends AbstractListPickableItemsOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // This is the complement of ForcePickupAllOp: it applies only when the account type's
        // configuration allows partial pickups.
        return _ccaHelper.getCustomerAccountConfig(accountType).getAllowPartialPickups();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        // The list comes from the same helper call that ForcePickupAllOp uses, so both ops offer
        // the same items.
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getPickableItemsList(type);
    }
}
