package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.lookup.AddItemOptions;

import javax.inject.Inject;

/**
 * Visibility rule to use if there is a form that contains multiple items that could be added to the
 * transaction.
 *
 */
public class AddItemVisibilityRule extends AbstractVisibilityRule {
    @Inject
    private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = null;
        // The options are read from the default scope on every check.
        AddItemOptions addItemOptions = (AddItemOptions) _defaultScope.getValue(ValueKeys.ADD_ITEM_OPTIONS);
        // If no options are in scope, the rule is DENIED, so adding is never allowed by default.
        if (addItemOptions != null && addItemOptions.isAddItemAllowed()) {
            access = AccessLevel.GRANTED;
        } else {
            access = AccessLevel.DENIED;
        }
        return access;
    }
}
