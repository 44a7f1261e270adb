package dtv.xst.dao.trl;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of ReturnedItemJournal.
 */
public class ReturnedItemJournalId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ReturnedItemJournalId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "BusinessDate", Date.class,
                "WorkstationId", Long.class,
                "TransactionSequence", Long.class,
                "RetailTransactionLineItemSequence", Integer.class,
                "JournalSequence", Long.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ReturnedItemJournalId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return (Date) getKeyValue(2);
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(2, argBusinessDate);
    }

    /** @return the workstation id */
    public Long getWorkstationId() {
        return (Long) getKeyValue(3);
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        setKeyValue(3, argWorkstationId);
    }

    /** @return the transaction sequence */
    public Long getTransactionSequence() {
        return (Long) getKeyValue(4);
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        setKeyValue(4, argTransactionSequence);
    }

    /** @return the retail transaction line item sequence */
    public Integer getRetailTransactionLineItemSequence() {
        return (Integer) getKeyValue(5);
    }

    /** @param argRetailTransactionLineItemSequence the retail transaction line item sequence */
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) {
        setKeyValue(5, argRetailTransactionLineItemSequence);
    }

    /** @return the journal sequence */
    public Long getJournalSequence() {
        return (Long) getKeyValue(6);
    }

    /** @param argJournalSequence the journal sequence */
    public void setJournalSequence(long argJournalSequence) {
        setKeyValue(6, argJournalSequence);
    }
}
