/*
 * Forces every pickable layaway item onto the pickup list, with the pickable items supplied by the
 * layaway helper.
 */
package dtv.pos.register.layaway.pickup;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractForcePickupAllOp;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Picks up all layaway items (used when partial layaway pickups are not allowed).
 */
public class ForcePickupAllOp extends AbstractForcePickupAllOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private LayawayHelper _layawayHelper;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Runs only when partial pickups are disabled. ListPickableItemsOp uses the opposite test,
        // so for any one setting only one of the two applies.
        return !_sysConfig.allowPartialLayawayPickups();
    }

    /** {@inheritDoc} */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        return _layawayHelper.getPickableItemList();
    }
}
