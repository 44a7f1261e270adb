/*
 * Looks up the account type stored in the default scope, maps it to a sale item type through the
 * configurable customer account helper, and asks the item mixing helper whether that type may join
 * the current transaction. The scope is read on each check, so the result follows whichever
 * account type is current at that moment.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.ItemMixingHelper;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Checks if the sale item type of the current account type in scope passes the mixing rules
 * for the current transaction.
 * 
 *
 */
public class AllowMixedInTransWithSaleItemTypeRuleForCCA extends AbstractVisibilityRule {
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject
    private DefaultScope _defaultScope;
    
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;
        ICustomerAccountType accountType
            = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The sale item type is derived from the account type on every check, not set by a
        // parameter as in the plain mixing rule.
        SaleItemType type = _ccaHelper.getSaleItemType(accountType);
        // Denied only when the mixing rules reject that type; otherwise the GRANTED default
        // stands.
        if(!_itemMixingHelper.isItemAllowedInTransaction(type, getCurrentPosTransaction())) {
            return AccessLevel.DENIED;
        }
        
        return access;
    }   
}
