/*
 * Adds a customer party and a list of engagement rooms to the inherited POS transaction model,
 * held through its related-object and list stores.
 */
package dtv.xst.dao.egt.impl;

import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementRoom;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import java.util.List;

/**
 * Model of {@link IEngagementTransaction}.
 */
public class EngagementTransactionModel extends PosTransactionModel implements IEngagementTransaction {

    private static final long serialVersionUID = 1L;
    public IParty getCustomerParty() { return getRelated("CustomerParty"); }
    /**
     * Unlike the room-list methods, which pass null, this passes SET_CUSTOMERPARTY as the third
     * argument.
     */
    public void setCustomerParty(IParty argCustomerParty) { setRelated("CustomerParty", argCustomerParty, SET_CUSTOMERPARTY); }
    public List<IEngagementRoom> getEngagementRoom() { return getList("EngagementRoom"); }
    public void setEngagementRoom(List<IEngagementRoom> argEngagementRoom) { setList("EngagementRoom", argEngagementRoom, null); }
    public void addEngagementRoom(IEngagementRoom argEngagementRoom) { addToList("EngagementRoom", argEngagementRoom, null); }
}
