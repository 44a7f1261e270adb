/*
 * Delegates visibility to the security ACL. The "securedObjectId" and "accessType" parameters are
 * resolved through their forName lookups. Each check fetches the ACL for that secured object and
 * returns whatever access level it gives the current system user for that access type.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.IAcl;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Returns the current user's access level for the configured secured object and access type.
 */
public class CurrentUserAclCheck extends AbstractPrivilegedVisibilityRule {

    private static final String PARAM_SECURE_OBJECT_ID = "securedObjectId";
    private static final String PARAM_ACCESS_TYPE = "accessType";

    private ISecuredObjectID _securedObjectId = null;
    private AccessType _accessType = null;

    @Override
    public void setParameter(String argName,
                                String argValue) {
        // Parameter names match case-insensitively; unrecognised names go to the superclass so
        // inherited parameters still apply.
        if (PARAM_SECURE_OBJECT_ID.equalsIgnoreCase(argName)) {
            _securedObjectId = SecuredObjectID.forName(argValue.toString());
        } else if (PARAM_ACCESS_TYPE.equalsIgnoreCase(argName)) {
            _accessType = AccessType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Both parameters are expected to be set before the first check, since the fields start
        // out null.
        IAcl acl = _securityUtil.getAcl(_securedObjectId);
        return acl.getAccessLevel(_accessType, getCurrentSystemUser());
    }
}
