/*
 * Records the header comment the user entered on the current replenishment document, using the
 * selected reason code as the note type. If the document already has a note of that type, its text
 * is overwritten. Otherwise a new note stamped with the operator's party id and the current time
 * is added. The helper then sets the document subtype, after the notes have changed.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class SaveReplenishmentHeaderCommentsOp extends Operation {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        String newNote = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        // The reason code value doubles as the note type; with no reason code in scope this line
        // throws before the document is touched.
        String newNoteType = ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getReasonCode();

        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

        boolean isExistingNote = false;
        // Only the first note with a matching type is updated, so a document keeps one note per
        // reason code as long as its notes are added through this op.
        for (IDocumentNote docNode : doc.getNotes()) {
            if (newNoteType.equals(docNode.getNoteType())) {
                docNode.setNote(newNote);
                isExistingNote = true;
                break;
            }
        }
        if (!isExistingNote) {
            IDocumentNote docNote = DataFactory.createObject(IDocumentNote.class);
            docNote.setNote(newNote);
            docNote.setNoteType(newNoteType);
            docNote.setCreatorPartyId(_stationState.getSystemUser().getOperatorParty().getPartyId());
            docNote.setNoteDatetimestamp(DateUtils.getNewDate());

            IInventoryDocument curInvDoc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
            curInvDoc.addDocumentNote(docNote);
        }

        // The subtype is set after the notes are updated, so the helper sees the new or changed
        // note.
        _replenishmentHelper.setDocumentSubtype((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC));
        return HELPER.completeResponse();
    }
}
