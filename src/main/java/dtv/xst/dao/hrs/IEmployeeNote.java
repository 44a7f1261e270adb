package dtv.xst.dao.hrs;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

/**
 * Data model employee note.
 */
public interface IEmployeeNote
        extends IDataModel {

    /** @return the creator party */
    IParty getCreatorParty();

    /** @return the note */
    String getNote();

    /** @return the note time stamp */
    Date getNoteTimeStamp();

    /** @param argCreatorParty the creator party */
    void setCreatorParty(IParty argCreatorParty);

    /** @param argNote the note */
    void setNote(String argNote);

    /** @param argNoteTimeStamp the note time stamp */
    void setNoteTimeStamp(Date argNoteTimeStamp);
}
