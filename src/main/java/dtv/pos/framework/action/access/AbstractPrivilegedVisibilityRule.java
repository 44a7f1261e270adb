package dtv.pos.framework.action.access;

import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Base of the visibility rules that also need the privilege of the Privilege parameter.
 */
public abstract class AbstractPrivilegedVisibilityRule extends AbstractVisibilityRule {

    private static final String PARAM_PRIVILEGE = "Privilege";

    /** Privileges and access levels. */
    @Inject
    protected SecurityUtil _securityUtil;
    @Inject
    private StationState _stationState;

    private String _privilege;

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_PRIVILEGE.equalsIgnoreCase(argName)) {
            _privilege = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /** @return the user logged in */
    protected ISystemUser getCurrentSystemUser() {
        return _stationState.getSystemUser();
    }

    /** @return the access level of the user for the privilege (GRANTED when none is configured) */
    protected IAccessLevel getCurrentAccessLevel() {
        return (_privilege == null) ? AccessLevel.GRANTED : _securityUtil.getAccessLevel(_privilege, getCurrentSystemUser());
    }
}
