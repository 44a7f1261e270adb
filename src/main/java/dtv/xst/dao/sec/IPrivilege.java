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

    /** Returns whether the signed-on user enters the password again when using the privilege. */
    boolean getAuthenticationRequired();

    /** Returns the second prompt settings (a {@code SecondPromptSettings} name), or null for none. */
    String getSecondPromptSettings();

    /** Returns whether the second prompt must be answered by another employee. */
    boolean getSecondPromptReqDiffEmp();

    /** Returns the groups one of which the employee answering the second prompt must be in, or null. */
    byte[] getSecondPromptGroupMembership();
}
