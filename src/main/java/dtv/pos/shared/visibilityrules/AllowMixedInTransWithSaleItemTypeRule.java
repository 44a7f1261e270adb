/*
 * Grants access when the item mixing rules accept a configured sale item type in the current POS
 * transaction; the type is set by parameter and defaults to a plain sale.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Checks if the specified sale item type passes the mixing rules
 * for the current transaction.
 * 
 *
 */
public class AllowMixedInTransWithSaleItemTypeRule extends AbstractVisibilityRule {
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    
    /**
     * Used as is when no Type parameter is given.
     */
    private SaleItemType _type = SaleItemType.SALE;
    
    
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches in any case; other names go to the base class.
        if("Type".equalsIgnoreCase(argName)) {
            _type = SaleItemType.forName(argValue.toString());
        } 
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Starts from GRANTED and turns to DENIED only when the mixing helper rejects the type.
        IAccessLevel access = AccessLevel.GRANTED;

        if(!_itemMixingHelper.isItemAllowedInTransaction(_type, getCurrentPosTransaction())) {
            return AccessLevel.DENIED;
        }
        
        return access;
    }
    
}
