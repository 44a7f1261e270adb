package dtv.xst.dao.egt;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A room used during an engagement.
 */
public interface IEngagementRoom
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the room line item sequence. */
    int getRoomLineItemSequence();

    /** Sets the room line item sequence. */
    void setRoomLineItemSequence(int argRoomLineItemSequence);

    /** Returns the room id. */
    String getRoomId();

    /** Sets the room id. */
    void setRoomId(String argRoomId);

    /** Returns the op state. */
    String getOpState();

    /** Sets the op state. */
    void setOpState(String argOpState);

    /** Returns the assign datetime. */
    Date getAssignDatetime();

    /** Sets the assign datetime. */
    void setAssignDatetime(Date argAssignDatetime);

    /** Returns the release datetime. */
    Date getReleaseDatetime();

    /** Sets the release datetime. */
    void setReleaseDatetime(Date argReleaseDatetime);
}
