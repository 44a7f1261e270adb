package dtv.pos.iframework.security;

import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

/**
 * The access control list of a controlled object.
 */
public interface IAcl {

    /**
     * @param argAccessType the kind of access
     * @param argUser the user
     * @return the user's access level
     */
    IAccessLevel getAccessLevel(AccessType argAccessType, ISystemUser argUser);
}
