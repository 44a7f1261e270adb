package dtv.pos.framework.validation;

import dtv.pos.common.PrivilegeType;
import dtv.xst.dao.sec.IPrivilege;

/**
 * Base of the validation rules whose failures a user with the privilege of the Privilege
 * parameter may override.
 */
public abstract class AbstractSecuredValidationRule extends AbstractValidationRule {

    private static final String PARAM_PRIVILEGE = "Privilege";

    private String _privilegeType;

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_PRIVILEGE.equalsIgnoreCase(argName)) {
            _privilegeType = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /** @return the privilege that may override a failure, or null when none is configured */
    protected PrivilegeType getPrivilegeType() {
        return (_privilegeType == null) ? null : PrivilegeType.valueOf(_privilegeType);
    }

    /** @return the privilege that may override a failure, or null when none is configured */
    protected IPrivilege getPrivilege() {
        PrivilegeType type = getPrivilegeType();
        return (type == null) ? null : _securityUtil.getPrivilege(type.getPrivilege());
    }
}
