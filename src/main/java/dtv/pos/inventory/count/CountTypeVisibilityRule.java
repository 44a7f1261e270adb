package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * The {@code CountTypeVisibilityRule} is used to determine the visibility of actions based on the current
 * type of the inventory count.
 *
 */
public class CountTypeVisibilityRule extends AbstractVisibilityRule {

    // count type we're requiring
    private CountType _countType;

    @Inject
    private DefaultScope _defaultScope;

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Both "type" and "countType" are accepted as parameter names, in any case, and any other
        // name goes to the superclass. The value is resolved to a CountType once, when the rule is
        // configured.
        if ("type".equalsIgnoreCase(argName) || "countType".equalsIgnoreCase(argName)) {
            _countType = CountType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // determine current type
        IInventoryCount theCount = (IInventoryCount) _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        
        // With no current count in scope, the action is denied.
        if (theCount != null) {
            String countType = theCount.getTypeCode();
    
            // The type code is resolved before comparing, so the match is on the CountType
            // constant rather than the raw string.
            if (CountType.forName(countType).equals(_countType)) {
                return AccessLevel.GRANTED;
            }
        }
        
        return AccessLevel.DENIED;
    }
    
}
