/*
 * Asks for confirmation before the current label selection is thrown away, and applies only when
 * that selection holds items. A YES action completes the operation, and any other data action ends
 * it with a silent error. Any other kind of event clears the op state and runs the parent's
 * execution again.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Prompts to confirm losing changes if there are any labels in the list.
 */
@SuppressWarnings("PMD.LongVariable")
public class PromptConfirmLoseChangesOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "LOSE_LABEL_SELECTIONS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // For a non-data-action event, the state is reset and the parent's handleOpExec is called
        // with a null event, so execution restarts from the parent's initial state.
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            IXstActionKey key = action.getActionKey();
            // Keys are compared by reference, so only the YES constant itself completes.
            if (key == XstDataActionKey.YES) {
                return HELPER.completeResponse();
            } else {
                return HELPER.silentErrorResponse();
            }
        } else {
            setOpState(null);
            return super.handleOpExec(null);

        }
    }

    @Override
    public boolean isOperationApplicable() {
        return getModel().getItems().size() > 0;
    }

    protected LabelSelectionListModel getModel() {
        IStationModel sm = _modeProvider.get().getStationModel();
        return sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }
}
