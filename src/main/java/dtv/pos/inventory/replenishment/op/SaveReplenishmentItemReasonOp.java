/*
 * Stores the entered comment as a note on the current replenishment line item, with the selected
 * reason code as its note type. An existing note of that type on the line has its text replaced.
 * Otherwise a new note carrying the operator's party id and the current time is attached. With no
 * line in scope, nothing is changed and the op still completes.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

public class SaveReplenishmentItemReasonOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        String newNoteType = ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getReasonCode();
        StringBuilder newNote = new StringBuilder();
        // StringBuilder.append turns a null comment into the four characters null, so the saved
        // note text is never a null reference.
        newNote.append((String) getScopedValue(ValueKeys.ENTERED_COMMENT));

        boolean isExistingNote = false;
        IInventoryDocumentLineItem updatedDocLine = (IInventoryDocumentLineItem) getScopedValue(
                ValueKeys.CURRENT_INV_DOC_LINE);
        // The reason code and comment are read before this check, so a missing reason code still
        // throws even when no line is in scope.
        if (updatedDocLine != null) {
            for (IDocumentLineItemNote itemNote : updatedDocLine.getNotes()) {
                if (newNoteType.equals(itemNote.getNoteType())) {
                    itemNote.setNote(newNote.toString());
                    isExistingNote = true;
                    break;
                }
            }
            if (!isExistingNote) {
                IDocumentLineItemNote itemNote = DataFactory.createObject(IDocumentLineItemNote.class);
                itemNote.setNote(newNote.toString());
                itemNote.setNoteType(newNoteType);
                itemNote.setCreatorPartyId(_stationState.getSystemUser().getOperatorParty().getPartyId());
                itemNote.setNoteDatetimestamp(DateUtils.getNewDate());
                updatedDocLine.addDocumentLineItemNote(itemNote);
            }
        }
        return HELPER.completeResponse();
    }

}
