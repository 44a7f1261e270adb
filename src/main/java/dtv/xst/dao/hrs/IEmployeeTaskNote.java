package dtv.xst.dao.hrs;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

/**
 * Data model employee task note.
 */
public interface IEmployeeTaskNote
        extends IDataModel {

    /** @param argCreatorParty the creator party */
    void setCreatorParty(IParty argCreatorParty);

    /** @param argCreatorPartyId the creator party id */
    void setCreatorPartyId(long argCreatorPartyId);

    /** @param argNote the note */
    void setNote(String argNote);

    /** @param argNoteTimeStamp the note time stamp */
    void setNoteTimeStamp(Date argNoteTimeStamp);
}
