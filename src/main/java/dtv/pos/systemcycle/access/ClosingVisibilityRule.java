/*
 * Visibility rule that denies access while the environment reports the store as closing and grants
 * it at all other times.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class ClosingVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        return _environmentHelper.isStoreClosing() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
