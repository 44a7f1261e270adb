/*
 * Denies access to the item search fields when the add-item options in default scope ask for
 * restricted search fields, and grants it otherwise.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class RestrictSearchFieldsVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Determine whether the search fields are restricted or not
        AddItemOptions itemOptions = (AddItemOptions) _defaultScope.getValue(ValueKeys.ADD_ITEM_OPTIONS);
        // Expects an AddItemOptions value already stored in default scope under ADD_ITEM_OPTIONS.
        return itemOptions.getRestrictSearchFields() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
