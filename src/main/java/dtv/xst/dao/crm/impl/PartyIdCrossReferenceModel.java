/*
 * Data model of one alternate id row for a party: the id and the owner it belongs to. The party
 * model looks these rows up by owner, reads the id through the getter and creates new rows itself.
 * Only the id has a setter here.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IPartyIdCrossReference;

/**
 * Model of {@link IPartyIdCrossReference}.
 */
public class PartyIdCrossReferenceModel extends AbstractDataModelImpl implements IPartyIdCrossReference {

    private static final long serialVersionUID = 1L;
    /**
     * The value that the party model returns for an owner whose row matches.
     */
    public String getAlternateId() { return getString("ALTERNATE_ID"); }
    /**
     * The key the party model compares against the requested owner; rows where this is null never
     * match.
     */
    public String getAlternateIdOwner() { return getString("ALTERNATE_ID_OWNER"); }
    public void setAlternateId(String argAlternateId) { setValue("ALTERNATE_ID", argAlternateId, null); }
}
