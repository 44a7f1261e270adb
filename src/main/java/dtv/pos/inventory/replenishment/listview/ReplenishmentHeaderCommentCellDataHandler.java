package dtv.pos.inventory.replenishment.listview;

import dtv.xst.dao.inv.impl.DocumentNoteModel;

/**
 * Displays the text of replenishment header notes that are shown without a title (delivery notes and comments).
 */
public class ReplenishmentHeaderCommentCellDataHandler extends AbstractReplenishmentHeaderCommentCellDataHandler {
    @Override
    protected String getHeaderCommentDetails(Object argModel) {
        // The cast assumes a DocumentNoteModel, so any other model type throws ClassCastException.
        DocumentNoteModel model = (DocumentNoteModel) argModel;
        String displayText = null;
        // Note types outside the no-title set return null rather than empty text. A null note of a
        // listed type shows as "".
        if (isNoTitleComments(model.getNoteType())) {
            displayText = (model.getNote() == null) ? "" : model.getNote();
        }
        return displayText;
    }

    /**
     * Returns true if comments should not have title associated to it.
     *
     * @param argNoteType
     * @return
     */
    private boolean isNoTitleComments(String argNoteType) {
        boolean status = false;
        // Matching ignores case, and a null note type matches none of these.
        if ("NEXT_DAY_DELIVERY".equalsIgnoreCase(argNoteType)
                || "SECOND_DAY_DELIVERY".equalsIgnoreCase(argNoteType)
                || "COMMENT".equalsIgnoreCase(argNoteType)) {
            status = true;
        }
        return status;
    }

}
