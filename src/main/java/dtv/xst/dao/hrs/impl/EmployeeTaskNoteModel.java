/*
 * Builds a note on an employee task from its text, a time stamp and its creator. The creator can
 * be set as a related party under "CreatorParty" or as a separate CREATOR_PARTY_ID column. These
 * two setters write different places, so setting one does not update the other.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployeeTaskNote;
import java.util.Date;

/**
 * Model of {@link IEmployeeTaskNote}.
 */
public class EmployeeTaskNoteModel extends AbstractDataModelImpl implements IEmployeeTaskNote {

    private static final long serialVersionUID = 1L;
    public void setCreatorParty(IParty argCreatorParty) { setRelated("CreatorParty", argCreatorParty, null); }
    public void setCreatorPartyId(long argCreatorPartyId) { setValue("CREATOR_PARTY_ID", argCreatorPartyId, null); }
    public void setNote(String argNote) { setValue("NOTE", argNote, null); }
    public void setNoteTimeStamp(Date argNoteTimeStamp) { setValue("NOTE_TIME_STAMP", argNoteTimeStamp, null); }
}
