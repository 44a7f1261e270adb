/*
 * Gives the shared force-pickup-associated operation its pickable items from the layaway helper,
 * which ties it to the current layaway account.
 */
package dtv.pos.register.layaway.pickup;

import dtv.pos.customer.account.op.AbstractForcePickupAllAssociatedOp;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Forces all associated pickable items onto the pickup list.
 */
public class ForcePickupAllAssociatedOp extends AbstractForcePickupAllAssociatedOp {

    @Inject
    private LayawayHelper _layawayHelper;

    /** {@inheritDoc} */
    @Override
    protected List<ICustomerItemAccountDetail> getPickableItemList() {
        return _layawayHelper.getPickableItemList();
    }
}
