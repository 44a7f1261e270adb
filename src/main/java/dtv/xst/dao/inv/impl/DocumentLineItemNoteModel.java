/*
 * Holds one note attached to an inventory document line item: its text, type, timestamp and
 * creator party id, stored by field name in the AbstractDataModelImpl base.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import java.util.Date;

/**
 * Model of {@link IDocumentLineItemNote}.
 */
public class DocumentLineItemNoteModel extends AbstractDataModelImpl implements IDocumentLineItemNote {

    private static final long serialVersionUID = 1L;
    public String getNote() { return getString("NOTE"); }
    public String getNoteType() { return getString("NOTE_TYPE"); }
    /**
     * Returns the related object stored under ParentDocument, typed as the owning line item; no
     * setter for it is declared here.
     */
    public IInventoryDocumentLineItem getParentDocument() { return getRelated("ParentDocument"); }
    public void setCreatorPartyId(long argCreatorPartyId) { setValue("CREATOR_PARTY_ID", argCreatorPartyId, null); }
    /**
     * The note text is the only field here whose setter passes SET_NOTE rather than null as the
     * third argument.
     */
    public void setNote(String argNote) { setValue("NOTE", argNote, SET_NOTE); }
    public void setNoteDatetimestamp(Date argNoteDatetimestamp) { setValue("NOTE_DATETIMESTAMP", argNoteDatetimestamp, null); }
    public void setNoteType(String argNoteType) { setValue("NOTE_TYPE", argNoteType, null); }
}
