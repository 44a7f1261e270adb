package dtv.xst.dao.crm;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model gift registry journal.
 */
public interface IGiftRegistryJournal
        extends IDataModel {

    /** @param argActionCode the action code */
    void setActionCode(String argActionCode);

    /** @param argJournalSequence the journal sequence */
    void setJournalSequence(long argJournalSequence);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argRegistryId the registry id */
    void setRegistryId(long argRegistryId);

    /** @param argRegistryStatus the registry status */
    void setRegistryStatus(String argRegistryStatus);

    /** @param argTransBusinessDate the trans business date */
    void setTransBusinessDate(Date argTransBusinessDate);

    /** @param argTransRetailLocationId the trans retail location id */
    void setTransRetailLocationId(long argTransRetailLocationId);

    /** @param argTransSequence the trans sequence */
    void setTransSequence(long argTransSequence);

    /** @param argTransWorkstationId the trans workstation id */
    void setTransWorkstationId(long argTransWorkstationId);
}
