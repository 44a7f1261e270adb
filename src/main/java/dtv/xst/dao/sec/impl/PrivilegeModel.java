/*
 * Holds one privilege row: its key, description, whether it can be overridden, the groups that
 * hold it as a byte array, and the second-prompt settings. Each accessor reads or writes one
 * upper-case column through the base class. The authentication and second-prompt columns are
 * read-only here.
 */
package dtv.xst.dao.sec.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.sec.IPrivilege;

/**
 * Model of {@link IPrivilege}.
 */
public class PrivilegeModel extends AbstractDataModelImpl implements IPrivilege {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getPrivilegeType() { return getString("PRIVILEGE_TYPE"); }
    public void setPrivilegeType(String argPrivilegeType) { setValue("PRIVILEGE_TYPE", argPrivilegeType, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public boolean getOverridable() { return getBooleanValue("OVERRIDABLE"); }
    public void setOverridable(boolean argOverridable) { setValue("OVERRIDABLE", argOverridable, null); }
    /**
     * The raw column value is cast to byte[]. A value of another type stored under this name
     * throws ClassCastException, and a null value is returned as null.
     */
    public byte[] getGroupMembership() { return (byte[]) getColumn("GROUP_MEMBERSHIP"); }
    public void setGroupMembership(byte[] argGroupMembership) { setValue("GROUP_MEMBERSHIP", argGroupMembership, null); }
    public boolean getAuthenticationRequired() { return getBooleanValue("AUTHENTICATION_REQUIRED"); }
    public String getSecondPromptSettings() { return getString("SECOND_PROMPT_SETTINGS"); }
    public boolean getSecondPromptReqDiffEmp() { return getBooleanValue("SECOND_PROMPT_REQ_DIFF_EMP"); }
    public byte[] getSecondPromptGroupMembership() { return (byte[]) getColumn("SECOND_PROMPT_GROUP_MEMBERSHIP"); }
}
