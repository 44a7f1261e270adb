/*
 * Reads both keys from the injected default scope rather than from the transaction's lines, so the
 * result reflects only what the scope holds at that moment. A value under either key yields
 * DENIED.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Grants access only when no item is current or entered.
 */

public class ItemPresentInTransactionVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (_defaultScope.getValue(ValueKeys.CURRENT_ITEM) == null 
                && _defaultScope.getValue(ValueKeys.ENTERED_ITEM_ID) == null) {
             return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
       }                
    }

}
