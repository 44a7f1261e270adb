package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule used to determine whether the user should be logged in to the store when swiped
 * or whether a dashboard should be shown for the user with available tasks.
 *
 */
public class StoreSwipeLoginToShowDashboardVisibilityRule extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Granted selects the dashboard behaviour described on the class, and denied selects the
        // store login. The setting is read on every check.
        boolean enabled = _sysConfig.isStoreSwipeLoginToShowDashboardEnabled();
        return enabled ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
