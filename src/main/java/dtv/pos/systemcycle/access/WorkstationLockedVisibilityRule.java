/*
 * Visibility rule that denies access while the default scope's WORKSTATION_LOCKED value is true,
 * and grants it otherwise.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class WorkstationLockedVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // An absent value counts as unlocked; the null check keeps the Boolean cast from being
        // unboxed when null.
        if (_defaultScope.getValue(ValueKeys.WORKSTATION_LOCKED) != null &&
                (Boolean) _defaultScope.getValue(ValueKeys.WORKSTATION_LOCKED)) {
            return AccessLevel.DENIED;
        }

        return AccessLevel.GRANTED;
    }
}
