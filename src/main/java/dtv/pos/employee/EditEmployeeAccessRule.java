/*
 * Grants or denies visibility of employee editing by comparing the logged-on user with the
 * employee selected in default scope. UserSecurityAccessChecker makes the decision, and a config
 * flag controls whether equal security rank is enough.
 */
package dtv.pos.employee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.security.UserSecurityAccessChecker;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Visibility rule for determining if an user is allowed to view/manage permissions for the selected
 * employee
 */
public class EditEmployeeAccessRule extends AbstractVisibilityRule {

    @Inject private DefaultScope _defaultScope;
    @Inject private StationState _stationState;
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ISystemUser currentUser = _stationState.getSystemUser();
        // Read as an ISystemUser, the type the access checker compares against the current user.
        ISystemUser editedEmployee = _defaultScope.getValue(ValueKeys.SELECTED_EMPLOYEE);
        boolean allowAccessToEqualRank = _sysConfig.isEqualSecurityRankAccessible();

        // A true result maps to GRANTED and false to DENIED; no other level is returned.
        return UserSecurityAccessChecker.isAccessAllowed(currentUser, editedEmployee,
                allowAccessToEqualRank) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
