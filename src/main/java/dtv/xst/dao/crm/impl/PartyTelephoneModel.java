/*
 * Read-only data model of one party telephone row: number, type and contact flag. The party
 * model's getPrimaryTelephoneInformation returns the first of these rows.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IPartyTelephone;

/**
 * Model of {@link IPartyTelephone}.
 */
public class PartyTelephoneModel extends AbstractDataModelImpl implements IPartyTelephone {

    private static final long serialVersionUID = 1L;
    public boolean getContact() { return getBooleanValue("CONTACT"); }
    public String getTelephoneNumber() { return getString("TELEPHONE_NUMBER"); }
    public String getTelephoneType() { return getString("TELEPHONE_TYPE"); }
}
