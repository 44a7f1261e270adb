/*
 * Holds one note about an employee: its text, the time it was written, and its creator as a
 * related party under "CreatorParty". Each getter reads the column or relation name its setter
 * writes.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployeeNote;
import java.util.Date;

/**
 * Model of {@link IEmployeeNote}.
 */
public class EmployeeNoteModel extends AbstractDataModelImpl implements IEmployeeNote {

    private static final long serialVersionUID = 1L;
    public IParty getCreatorParty() { return getRelated("CreatorParty"); }
    public String getNote() { return getString("NOTE"); }
    public Date getNoteTimeStamp() { return getDate("NOTE_TIME_STAMP"); }
    public void setCreatorParty(IParty argCreatorParty) { setRelated("CreatorParty", argCreatorParty, null); }
    public void setNote(String argNote) { setValue("NOTE", argNote, null); }
    public void setNoteTimeStamp(Date argNoteTimeStamp) { setValue("NOTE_TIME_STAMP", argNoteTimeStamp, null); }
}
