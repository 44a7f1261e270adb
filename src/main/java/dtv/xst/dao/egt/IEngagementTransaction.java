package dtv.xst.dao.egt;

import dtv.event.EventEnum;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * A customer engagement (a visit with appointments, rooms and items looked at).
 */
public interface IEngagementTransaction
        extends IPosTransaction {

    /** Event posted when set CustomerParty runs. */
    EventEnum SET_CUSTOMERPARTY = new EventEnum("set CustomerParty");

    /** Returns the customer party. */
    IParty getCustomerParty();

    /** Sets the customer party. */
    void setCustomerParty(IParty argCustomerParty);

    /** Returns the engagement room. */
    List<IEngagementRoom> getEngagementRoom();

    /** Sets the engagement room. */
    void setEngagementRoom(List<IEngagementRoom> argEngagementRoom);

    /** Adds to the engagement room. */
    void addEngagementRoom(IEngagementRoom argEngagementRoom);
}
