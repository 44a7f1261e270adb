package dtv.xst.crm.impl.cust.persist.req;

import dtv.logbuilder.model.AbstractLogModel;
import dtv.xst.dao.crm.IParty;

/**
 * The change of a party (customer or employee), for the log.
 */
public class PartyUpdateLogModel extends AbstractLogModel {
    private final IParty _party;

    /**
     * @param argParty the party changed
     */
    public PartyUpdateLogModel(IParty argParty) {
        _party = argParty;
    }

    /** @return the party changed */
    public IParty getParty() {
        return _party;
    }
}
