package dtv.xst.dao.cat;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model customer account note.
 */
public interface ICustomerAccountNote
        extends IDataModel {

    /** @return the note */
    String getNote();

    /** @param argEntryPartyId the entry party id */
    void setEntryPartyId(long argEntryPartyId);

    /** @param argEntryTimestamp the entry timestamp */
    void setEntryTimestamp(Date argEntryTimestamp);

    /** @param argNote the note */
    void setNote(String argNote);
}
