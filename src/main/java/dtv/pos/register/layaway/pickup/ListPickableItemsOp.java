package dtv.pos.register.layaway.pickup;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractListPickableItemsOp;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds a list of items that qualify for pickup from the customer account.
 */
public class ListPickableItemsOp extends AbstractListPickableItemsOp {

    @Inject
    private LayawayHelper _layawayHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Runs only when partial pickups are allowed; ForcePickupAllOp covers the other case.
        return _sysConfig.allowPartialLayawayPickups();
    }

    /**
     * Gets the list of items that can be picked up from the customer's current layaway account.
     * 
     * @return List of pickup items
     */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        // Same source as the force-pickup ops, so all of them see one list.
        return _layawayHelper.getPickableItemList();
    }
}
