package dtv.xst.daocommon;

import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.sec.IGroup;

/**
 * The user signed on at a station (an employee, or the station's default user).
 */
public interface ISystemUser {

    /** @return the operator id (the party id of the user) */
    long getOperatorId();

    /** @return the party of the user */
    IParty getOperatorParty();

    /** @return the security groups of the user, as a bit set */
    byte[] getGroupMembership();

    /** @return the primary security group of the user */
    IGroup getPrimaryGroup();

    /** @return the preferred locale of the user (e.g. "en_US"), or null */
    String getPreferredLocale();

    /** @return the work code the user clocked in with, or null */
    IWorkCodes getWorkCode();

    /** @param argWorkCode the work code the user clocked in with */
    void setWorkCode(IWorkCodes argWorkCode);

    /** @param argClockedIn whether the user is clocked in */
    void setClockedIn(boolean argClockedIn);
}
