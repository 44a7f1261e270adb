package dtv.pos.inventory.count;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * A custom prompt class with three options: Yes saves the cycle count items, Cancel completes the
 * prompt, and any other action cancels the count changes.
 */
public class PromptYesNoCancelCycleCountOp extends PromptYesNoOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Non-action events leave the prompt open and waiting.
        if (!(argEvent instanceof IXstAction)) {
            // Only actions are handled; keep waiting otherwise.
            return HELPER.waitResponse();
        }
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();

        // Action keys are compared by identity, so only the YES constant itself matches.
        if (key == XstDataActionKey.YES) {

            setScopedValue(ValueKeys.ENTERED_YES, argEvent.getStringData());
            return HELPER.getStartChainResponse(OpChainKey.valueOf("CYCLE_COUNT_ITEMS_SAVE"));

        } else if (key == XstDataActionKey.CANCEL) {

            return HELPER.completeResponse();

        } else {

            // Every other action, including NO, starts the chain that discards the count changes.
            return HELPER.getStartChainResponse(OpChainKey.valueOf("INVENTORY_COUNT_CANCEL_CHANGES"));

        }
    }

}
