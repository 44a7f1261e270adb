package dtv.xst.dao.crm;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model customer note.
 */
public interface ICustomerNote
        extends IDataModel {

    /** @return the note */
    String getNote();

    /** @param argCreatorId the creator id */
    void setCreatorId(String argCreatorId);

    /** @param argNote the note */
    void setNote(String argNote);

    /** @param argNoteTimeStamp the note time stamp */
    void setNoteTimeStamp(Date argNoteTimeStamp);
}
