/*
 * Holds a note on an inventory document: its text, type and timestamp, and its creating party,
 * given either as a related IParty or as a bare id.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.inv.IDocumentNote;
import java.util.Date;

/**
 * Model of {@link IDocumentNote}.
 */
public class DocumentNoteModel extends AbstractDataModelImpl implements IDocumentNote {

    private static final long serialVersionUID = 1L;
    public String getNote() { return getString("NOTE"); }
    public Date getNoteDatetimestamp() { return getDate("NOTE_DATETIMESTAMP"); }
    public String getNoteType() { return getString("NOTE_TYPE"); }
    /**
     * The creator can be set as a related party object here or as a raw id through
     * setCreatorPartyId. The two setters write different keys, CreatorParty and CREATOR_PARTY_ID,
     * and neither updates the other in this class.
     */
    public void setCreatorParty(IParty argCreatorParty) { setRelated("CreatorParty", argCreatorParty, null); }
    public void setCreatorPartyId(long argCreatorPartyId) { setValue("CREATOR_PARTY_ID", argCreatorPartyId, null); }
    /**
     * The note text passes SET_NOTE where the other setters pass null.
     */
    public void setNote(String argNote) { setValue("NOTE", argNote, SET_NOTE); }
    public void setNoteDatetimestamp(Date argNoteDatetimestamp) { setValue("NOTE_DATETIMESTAMP", argNoteDatetimestamp, null); }
    public void setNoteType(String argNoteType) { setValue("NOTE_TYPE", argNoteType, null); }
}
