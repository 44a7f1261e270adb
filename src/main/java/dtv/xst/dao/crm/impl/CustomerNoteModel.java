/*
 * Holds a customer note whose text can be read and written, while its creator id and timestamp can
 * only be set. Each value sits under its own field name in the AbstractDataModelImpl storage.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.ICustomerNote;
import java.util.Date;

/**
 * Model of {@link ICustomerNote}.
 */
public class CustomerNoteModel extends AbstractDataModelImpl implements ICustomerNote {

    private static final long serialVersionUID = 1L;
    public String getNote() { return getString("NOTE"); }
    public void setCreatorId(String argCreatorId) { setValue("CREATOR_ID", argCreatorId, null); }
    public void setNote(String argNote) { setValue("NOTE", argNote, null); }
    public void setNoteTimeStamp(Date argNoteTimeStamp) { setValue("NOTE_TIME_STAMP", argNoteTimeStamp, null); }
}
