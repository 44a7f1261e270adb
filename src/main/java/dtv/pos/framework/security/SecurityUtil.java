package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.IAcl;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.dao.sec.PrivilegeId;
import dtv.xst.daocommon.ISystemUser;

/**
 * Checks privileges: a privilege names the groups (a bit each) that have it; a user has it when
 * one of the user's groups is one of them. A privilege that is not stored is held by nobody.
 */
public class SecurityUtil {

    /**
     * @param argPrivilegeType a privilege type
     * @return the stored privilege, or null
     */
    public IPrivilege getPrivilege(String argPrivilegeType) {
        if (argPrivilegeType == null) {
            return null;
        }
        PrivilegeId id = new PrivilegeId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setPrivilegeType(argPrivilegeType);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * @param argPrivilegeType a privilege type
     * @param argUser a user, or null (nobody)
     * @return the user's access level for the privilege
     */
    public IAccessLevel getAccessLevel(String argPrivilegeType, ISystemUser argUser) {
        return getAccessLevel(argPrivilegeType, (argUser == null) ? null : argUser.getGroupMembership());
    }

    /**
     * @param argPrivilegeType a privilege type
     * @param argGroupMembership the group bits of a user
     * @return the access level of those groups for the privilege: GRANTED, DENIED_OVERRIDABLE
     *         (another user may override) or DENIED (also for a privilege not stored); GRANTED
     *         when no privilege is asked (null)
     */
    public IAccessLevel getAccessLevel(String argPrivilegeType, byte[] argGroupMembership) {
        if (argPrivilegeType == null) {
            return AccessLevel.GRANTED;
        }
        IPrivilege privilege = getPrivilege(argPrivilegeType);
        if (privilege == null) {
            return AccessLevel.DENIED;
        }
        if (intersects(privilege.getGroupMembership(), argGroupMembership)) {
            return AccessLevel.GRANTED;
        }
        return privilege.getOverridable() ? AccessLevel.DENIED_OVERRIDABLE : AccessLevel.DENIED;
    }

    /**
     * @param argPrivilegeTypes privilege types, or null
     * @param argUser a user, or null
     * @return GRANTED if the user has them all, else DENIED if any is denied without override,
     *         else DENIED_OVERRIDABLE
     */
    public IAccessLevel getAccessLevel(String[] argPrivilegeTypes, ISystemUser argUser) {
        IAccessLevel result = AccessLevel.GRANTED;
        if (argPrivilegeTypes != null) {
            for (String type : argPrivilegeTypes) {
                IAccessLevel level = getAccessLevel(type, argUser);
                if (level == AccessLevel.DENIED) {
                    return level;
                }
                if (!level.isGranted()) {
                    result = level;
                }
            }
        }
        return result;
    }

    /**
     * @param argObjectId a controlled object
     * @return its access control list: the access type X to the object needs the privilege
     *         named "{object}_{X}" (e.g. EMPLOYEE_DATA_UPDATE)
     */
    public IAcl getAcl(ISecuredObjectID argObjectId) {
        return (AccessType argAccessType, ISystemUser argUser) -> getAccessLevel(
                argObjectId.getName() + "_" + argAccessType.name(), argUser);
    }

    /**
     * @param argRequired the group bits that have a privilege
     * @param argHeld the group bits of a user
     * @return true if one bit is in both
     */
    static boolean intersects(byte[] argRequired, byte[] argHeld) {
        if (argRequired == null || argHeld == null) {
            return false;
        }
        for (int i = 0; i < Math.min(argRequired.length, argHeld.length); i++) {
            if ((argRequired[i] & argHeld[i]) != 0) {
                return true;
            }
        }
        return false;
    }
}
