package dtv.pos.tasks;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule to check if a user has permission to view all associates' tasks.
 */
public class AllAssociatesTaskViewAllowedVisibilityRule extends AbstractVisibilityRule {

    /**
     * The privilege string checked below equals TaskConstants.VIEW_ALL_TASKS_PRIVILEGE. The check
     * needs a logged-on system user on the station state.
     */
    @Inject
    private SecurityUtil _securityUtil;
    @Inject
    protected StationState _stationState;

    /**
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // evaluate the access level of the logged on user
        IAccessLevel access = _securityUtil.getAccessLevel("VIEW_ALL_TASKS", _stationState
                .getSystemUser().getGroupMembership());
        // if the access is not granted
        if (!access.isGranted()) {
            // set the access as denied
            return AccessLevel.DENIED;
        }
        // Any granted level from the privilege check is reduced to plain GRANTED, so callers only
        // ever see GRANTED or DENIED.
        return AccessLevel.GRANTED;
    }

}
