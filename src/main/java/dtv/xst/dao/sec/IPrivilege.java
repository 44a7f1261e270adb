package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * A privilege: which security groups hold it and whether it can be overridden.
 */
public interface IPrivilege
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the privilege type. */
    String getPrivilegeType();

    /** Sets the privilege type. */
    void setPrivilegeType(String argPrivilegeType);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the overridable. */
    boolean getOverridable();

    /** Sets the overridable. */
    void setOverridable(boolean argOverridable);

    /** Returns the group membership. */
    byte[] getGroupMembership();

    /** Sets the group membership. */
    void setGroupMembership(byte[] argGroupMembership);
}
