/*
 * Grants access only while the default scope holds no value for the return-mode key; any stored
 * value, even one meaning false, denies, so the key must be cleared for access to return.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class AllowReturnModeVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (_defaultScope.getValue(ValueKeys.IN_RETURN_MODE) == null) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
