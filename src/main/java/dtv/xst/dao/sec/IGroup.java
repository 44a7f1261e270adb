package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * A security group; employees in it get the privileges that name its bit.
 */
public interface IGroup
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the group id. */
    String getGroupId();

    /** Sets the group id. */
    void setGroupId(String argGroupId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the bitmap position. */
    int getBitmapPosition();

    /** Sets the bitmap position. */
    void setBitmapPosition(int argBitmapPosition);
}
