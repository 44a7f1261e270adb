/*
 * Holds one note attached to a transaction. It stores the transaction's five identifying columns,
 * a note sequence that tells the notes of one transaction apart, the text, a timestamp and a
 * posted flag. Each accessor forwards to an inherited typed read or to setValue with null as the
 * third argument, so the key string is the only link between matching getters and setters.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.ITransactionNotes;
import java.util.Date;

/**
 * Model of {@link ITransactionNotes}.
 */
public class TransactionNotesModel extends AbstractDataModelImpl implements ITransactionNotes {

    /**
     * Serialization version id; do not change it without accepting that earlier serialized notes
     * will not load.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    /**
     * Long, like the transaction sequence; with the five transaction keys it identifies a single
     * note. For example, three notes on one transaction could carry sequences 1, 2 and 3.
     */
    public long getNoteSequence() { return getLongValue("NOTE_SEQUENCE"); }
    public void setNoteSequence(long argNoteSequence) { setValue("NOTE_SEQUENCE", argNoteSequence, null); }
    public String getNote() { return getString("NOTE"); }
    public void setNote(String argNote) { setValue("NOTE", argNote, null); }
    /**
     * Holds a full java.util.Date under NOTE_DATETIMESTAMP, separate from the transaction's
     * BUSINESS_DATE column.
     */
    public Date getNoteDatetimestamp() { return getDate("NOTE_DATETIMESTAMP"); }
    public void setNoteDatetimestamp(Date argNoteDatetimestamp) { setValue("NOTE_DATETIMESTAMP", argNoteDatetimestamp, null); }
    /**
     * Primitive boolean stored under POSTED; the getter and setter must keep using the same key.
     */
    public boolean getPosted() { return getBooleanValue("POSTED"); }
    public void setPosted(boolean argPosted) { setValue("POSTED", argPosted, null); }
}
