package dtv.xst.dao.inv;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;

/**
 * Data model document line item note.
 */
public interface IDocumentLineItemNote
        extends IDataModel {

    /** Event posted when note is set. */
    EventEnum SET_NOTE = new EventEnum("set Note");

    /** @return the note */
    String getNote();

    /** @return the note type */
    String getNoteType();

    /** @return the parent document */
    IInventoryDocumentLineItem getParentDocument();

    /** @param argCreatorPartyId the creator party id */
    void setCreatorPartyId(long argCreatorPartyId);

    /** @param argNote the note */
    void setNote(String argNote);

    /** @param argNoteDatetimestamp the note datetimestamp */
    void setNoteDatetimestamp(Date argNoteDatetimestamp);

    /** @param argNoteType the note type */
    void setNoteType(String argNoteType);
}
