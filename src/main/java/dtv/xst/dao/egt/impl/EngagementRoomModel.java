/*
 * Holds one room record of an engagement as named values in AbstractDataModelImpl: organization,
 * retail location, business date, workstation, transaction sequence and room line item sequence,
 * then the room id, op state and the assign and release times. Each getter reads the value under
 * its upper-case name, and each setter writes that same name with null as the third argument.
 */
package dtv.xst.dao.egt.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.egt.IEngagementRoom;
import java.util.Date;

/**
 * Model of {@link IEngagementRoom}.
 */
public class EngagementRoomModel extends AbstractDataModelImpl implements IEngagementRoom {

    private static final long serialVersionUID = 1L;
    /**
     * The id and sequence getters return primitive long or int, so a caller never gets null back;
     * what comes back for a value never set is up to getLongValue and getIntValue.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRoomLineItemSequence() { return getIntValue("ROOM_LINE_ITEM_SEQUENCE"); }
    public void setRoomLineItemSequence(int argRoomLineItemSequence) { setValue("ROOM_LINE_ITEM_SEQUENCE", argRoomLineItemSequence, null); }
    public String getRoomId() { return getString("ROOM_ID"); }
    public void setRoomId(String argRoomId) { setValue("ROOM_ID", argRoomId, null); }
    public String getOpState() { return getString("OP_STATE"); }
    public void setOpState(String argOpState) { setValue("OP_STATE", argOpState, null); }
    /**
     * Assign and release times are independent values; setting one leaves the other and OP_STATE
     * as they were.
     */
    public Date getAssignDatetime() { return getDate("ASSIGN_DATETIME"); }
    public void setAssignDatetime(Date argAssignDatetime) { setValue("ASSIGN_DATETIME", argAssignDatetime, null); }
    public Date getReleaseDatetime() { return getDate("RELEASE_DATETIME"); }
    public void setReleaseDatetime(Date argReleaseDatetime) { setValue("RELEASE_DATETIME", argReleaseDatetime, null); }
}
