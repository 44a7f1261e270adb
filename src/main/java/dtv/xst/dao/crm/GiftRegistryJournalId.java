package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of GiftRegistryJournal.
 */
public class GiftRegistryJournalId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public GiftRegistryJournalId() {
        super("OrganizationId", Long.class, "RegistryId", Long.class, "JournalSequence", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public GiftRegistryJournalId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the registryId */
    public Long getRegistryId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRegistryId the registryId */
    public void setRegistryId(long argRegistryId) {
        setKeyValue(1, argRegistryId);
    }

    /** @return the journalSequence */
    public Long getJournalSequence() {
        return (Long) getKeyValue(2);
    }

    /** @param argJournalSequence the journalSequence */
    public void setJournalSequence(long argJournalSequence) {
        setKeyValue(2, argJournalSequence);
    }
}
