/*
 * Grants visibility when the special order helper reports at least one pickable item detail; a
 * null or empty list denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * Extends AbstractVisibilityRule to implement AnyReadyToPickupSpecialOrderLineItemCheck
 * Enables/disables if there are any items that are ready to be picked up.
 *
 */
public class AnyReadyToPickupSpecialOrderLineItemCheck extends AbstractVisibilityRule {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        List<ICustomerItemAccountDetail> items = _specOrderHelper.getPickableItemList();
        // The null test comes first, so an absent list is denied instead of dereferenced.
        if (items == null || items.isEmpty()) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
