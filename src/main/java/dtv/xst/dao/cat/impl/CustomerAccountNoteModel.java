/*
 * Stores a free-text note on a customer account, with the party id and timestamp of its entry.
 * Only the note text can be read back; the entry fields are set-only.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.ICustomerAccountNote;
import java.util.Date;

/**
 * Model of {@link ICustomerAccountNote}.
 */
public class CustomerAccountNoteModel extends AbstractDataModelImpl implements ICustomerAccountNote {

    private static final long serialVersionUID = 1L;
    public String getNote() { return getString("NOTE"); }
    public void setEntryPartyId(long argEntryPartyId) { setValue("ENTRY_PARTY_ID", argEntryPartyId, null); }
    public void setEntryTimestamp(Date argEntryTimestamp) { setValue("ENTRY_TIMESTAMP", argEntryTimestamp, null); }
    public void setNote(String argNote) { setValue("NOTE", argNote, null); }
}
