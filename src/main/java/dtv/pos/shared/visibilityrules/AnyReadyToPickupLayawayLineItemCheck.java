package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Extends AbstractVisibilityRule to implement AnyReadyToPickupLayawayLineItemCheck
 * Enables/disables if there are any items that are ready to be picked up.
 *
 */
public class AnyReadyToPickupLayawayLineItemCheck extends AbstractVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // A null or empty list denies. A single pickable layaway item is enough to grant.
        List<ICustomerItemAccountDetail> items = _layawayHelper.getPickableItemList();
        if (items == null || items.isEmpty()) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
