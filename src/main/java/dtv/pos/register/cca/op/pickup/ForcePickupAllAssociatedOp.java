package dtv.pos.register.cca.op.pickup;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractForcePickupAllAssociatedOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Used for configurable customer accounts. If triggered, this operation will add every addable item from the
 * currently being maintained account to the pickup list.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth"})
public class ForcePickupAllAssociatedOp extends AbstractForcePickupAllAssociatedOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        // This uses the addable item list of the current account type, not the pickable list that
        // ForcePickupAllOp and ListPickableItemsOp use.
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        return _ccaHelper.getAddableItemList(type);
    }

}
