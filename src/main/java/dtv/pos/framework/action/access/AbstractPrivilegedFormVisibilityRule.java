package dtv.pos.framework.action.access;

import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Base of the visibility rules that look at the form shown and need the privilege of the
 * Privilege parameter.
 */
public abstract class AbstractPrivilegedFormVisibilityRule extends AbstractFormVisibilityRule {

    private static final String PARAM_PRIVILEGE = "Privilege";

    @Inject
    private SecurityUtil _securityUtil;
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

    /** @return the privilege checked (the Privilege parameter), or null */
    public String getPrivilege() {
        return _privilege;
    }

    /** @return the user logged in */
    protected ISystemUser getCurrentSystemUser() {
        return _stationState.getSystemUser();
    }

    /** @return the access level of the user for the privilege (GRANTED when there is none) */
    protected IAccessLevel getCurrentAccessLevel() {
        String privilege = getPrivilege();
        return (privilege == null) ? AccessLevel.GRANTED : _securityUtil.getAccessLevel(privilege, getCurrentSystemUser());
    }
}
