/*
 * Prompts for a line item comment and adds it as a note on the current sale line, or edits an
 * existing note. getPromptResponse takes the note to edit from CURRENT_ITEM_COMMENT, clears that
 * key and pre-fills the prompt with the note's text. handlePromptEvent stores the typed text in
 * ENTERED_COMMENT. handlePromptResponse then adds a new note with that text and removes the edited
 * one. The _currentCommentLine field carries the edited note between these calls.
 */
package dtv.pos.nosale;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;

/**
 * Prompts the user to enter a comment for the current line item.
 */
public class PromptLineItemCommentOp extends AbstractPromptOp {
    private IRetailTransactionLineItemNotes _currentCommentLine;

    @Override
    public String getDefaultPromptKey() {

        return "LINEITEM_COMMENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String comment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        // An empty entry leaves the line untouched, so a note being edited is kept rather than
        // removed.
        if (!StringUtils.isEmpty(comment)) {
            dtv.xst.dao.trl.ISaleReturnLineItem line = (dtv.xst.dao.trl.ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            IRetailTransactionLineItemNotes storage = DataFactory.createObject(IRetailTransactionLineItemNotes.class);
            ((IRetailTransactionLineItemNotes) storage).setNote(comment);
            line.addRetailTransactionLineItemNotes(storage);

            // an edited comment replaces the one it was started from
            if (_currentCommentLine != null)
                line.removeRetailTransactionLineItemNotes(_currentCommentLine);
        }

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());

        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        String oldComment = null;

        _currentCommentLine = (IRetailTransactionLineItemNotes) getScopedValue(ValueKeys.CURRENT_ITEM_COMMENT);
        // Clearing the key means a later comment prompt starts as a new comment unless the key is
        // set again.
        clearScopedValue(ValueKeys.CURRENT_ITEM_COMMENT);

        if (_currentCommentLine != null) {
            oldComment = _currentCommentLine.getNote();
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setDefaultValue(oldComment);
            return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
        } else {
            // With no note to edit, the prompt is shown with its default settings.
            return super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        }
    }
}
