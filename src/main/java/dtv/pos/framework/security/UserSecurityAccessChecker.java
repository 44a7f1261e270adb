package dtv.pos.framework.security;

import dtv.xst.dao.sec.IGroup;
import dtv.xst.daocommon.ISystemUser;

/**
 * Decides whether a user may maintain another employee or a group: the rank of a group is its
 * bitmap position (0 is the highest); a user may act on lower ranks, and on the same rank when
 * that is allowed.
 */
public final class UserSecurityAccessChecker {

    private UserSecurityAccessChecker() {
    }

    /**
     * @param argUser the user
     * @param argOther the employee maintained
     * @param argAllowEqualRank true if the same rank is allowed
     * @return true if the user may maintain the employee
     */
    public static boolean isAccessAllowed(ISystemUser argUser, ISystemUser argOther, boolean argAllowEqualRank) {
        return isAccessAllowedToGroup(argUser, (argOther == null) ? null : argOther.getPrimaryGroup(),
                argAllowEqualRank);
    }

    /**
     * @param argUser the user
     * @param argGroup the group
     * @param argAllowEqualRank true if the same rank is allowed
     * @return true if the user may act on the group
     */
    public static boolean isAccessAllowedToGroup(ISystemUser argUser, IGroup argGroup, boolean argAllowEqualRank) {
        IGroup own = (argUser == null) ? null : argUser.getPrimaryGroup();
        if (own == null) {
            return false;
        }
        if (argGroup == null) {
            return true;
        }
        int diff = argGroup.getBitmapPosition() - own.getBitmapPosition();
        return diff > 0 || (argAllowEqualRank && diff == 0);
    }
}
