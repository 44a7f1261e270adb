package dtv.xst.crm.impl.cust.persist.req;

import dtv.logbuilder.model.AbstractLogModel;
import dtv.xst.dao.crm.IParty;

/**
 * The creation of a party (customer or employee), for the log.
 */
public class PartyCreateLogModel extends AbstractLogModel {
    private final IParty _party;

    /**
     * @param argParty the party created
     */
    public PartyCreateLogModel(IParty argParty) {
        _party = argParty;
    }

    /** @return the party created */
    public IParty getParty() {
        return _party;
    }
}
