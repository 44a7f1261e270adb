/*
 * Grants visibility when the layaway helper returns a non-empty list of pickable or new item
 * details; a null or empty list denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

public class AnyPickableItemsVisibilityRule extends AbstractVisibilityRule {

    @Inject private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Both branches below overwrite this initial DENIED, so it serves only as a declared
        // default.
        IAccessLevel visible = AccessLevel.DENIED;

        List<ICustomerItemAccountDetail> pickableItemList = _layawayHelper.getPickableOrNewItemList();

        if (pickableItemList != null && !pickableItemList.isEmpty()) {

            visible = AccessLevel.GRANTED;

        } else {
            visible = AccessLevel.DENIED;
        }

        return visible;
    }
}
