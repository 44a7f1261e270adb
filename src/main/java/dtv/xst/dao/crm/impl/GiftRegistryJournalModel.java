/*
 * Write-only model of one gift registry journal entry: each setter stores its argument under a
 * named field of AbstractDataModelImpl, and nothing is read back here. The organization id,
 * registry id and journal sequence fields match the three parts of GiftRegistryJournalId. The four
 * TRANS_ fields hold the business date, retail location, workstation and sequence of a
 * transaction.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IGiftRegistryJournal;
import java.util.Date;

/**
 * Model of {@link IGiftRegistryJournal}.
 */
public class GiftRegistryJournalModel extends AbstractDataModelImpl implements IGiftRegistryJournal {

    private static final long serialVersionUID = 1L;
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public void setJournalSequence(long argJournalSequence) { setValue("JOURNAL_SEQUENCE", argJournalSequence, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setRegistryId(long argRegistryId) { setValue("REGISTRY_ID", argRegistryId, null); }
    /**
     * Action code and registry status are plain strings, stored as given with no check on their
     * values.
     */
    public void setRegistryStatus(String argRegistryStatus) { setValue("REGISTRY_STATUS", argRegistryStatus, null); }
    public void setTransBusinessDate(Date argTransBusinessDate) { setValue("TRANS_BUSINESS_DATE", argTransBusinessDate, null); }
    public void setTransRetailLocationId(long argTransRetailLocationId) { setValue("TRANS_RETAIL_LOCATION_ID", argTransRetailLocationId, null); }
    public void setTransSequence(long argTransSequence) { setValue("TRANS_SEQUENCE", argTransSequence, null); }
    public void setTransWorkstationId(long argTransWorkstationId) { setValue("TRANS_WORKSTATION_ID", argTransWorkstationId, null); }
}
