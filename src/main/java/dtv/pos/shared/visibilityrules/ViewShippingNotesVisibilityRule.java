/*
 * Reads the current inventory document from the default scope and grants access only when that
 * document has at least one note.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.List;

import javax.inject.Inject;

/**
 * This visibility rule checks if an inventory document has notes attached to it.
 */

public class ViewShippingNotesVisibilityRule
    extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl()
        throws Exception {
        // current inventory document
        IInventoryDocument doc =
            (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        // With no current document there is nothing to check, and the result is DENIED.
        if (doc != null) {
            // check if this document has notes

            List<IDocumentNote> docNotes = doc.getNotes();
            // A null notes list and an empty list both count as no notes.
            if (docNotes != null && docNotes.size() > 0) {
                return AccessLevel.GRANTED;
            }
            return AccessLevel.DENIED;

        }
        return AccessLevel.DENIED;

    }
}
