package dtv.xst.dao.inv;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.xst.dao.crm.IParty;

/**
 * Data model document note.
 */
public interface IDocumentNote
        extends IDataModel {

    /** Event posted when note is set. */
    EventEnum SET_NOTE = new EventEnum("set Note");

    /** @return the note */
    String getNote();

    /** @return the note datetimestamp */
    Date getNoteDatetimestamp();

    /** @return the note type */
    String getNoteType();

    /** @param argCreatorParty the creator party */
    void setCreatorParty(IParty argCreatorParty);

    /** @param argCreatorPartyId the creator party id */
    void setCreatorPartyId(long argCreatorPartyId);

    /** @param argNote the note */
    void setNote(String argNote);

    /** @param argNoteDatetimestamp the note datetimestamp */
    void setNoteDatetimestamp(Date argNoteDatetimestamp);

    /** @param argNoteType the note type */
    void setNoteType(String argNoteType);
}
