/*
 * Grants visibility when the configurable customer account helper finds pickable items for the
 * account type stored in the default scope under CURRENT_ACCOUNT_TYPE.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

public class AnyReadyToPickupCustomerAccountLineItemCheck extends AbstractVisibilityRule {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The scope value is cast to ICustomerAccountType, so whatever is stored under that key
        // must be of that type.
        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        List<ICustomerItemAccountDetail> items = _ccaHelper.getPickableItemsList(type);
        // An empty list denies; one or more pickable details grant.
        if (items.isEmpty()) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
