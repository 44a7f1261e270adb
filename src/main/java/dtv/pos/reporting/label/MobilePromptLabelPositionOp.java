/*
 * Skips the label-position prompt: before any data action, the parent's completeSelection runs and
 * the operation completes at once.
 */
package dtv.pos.reporting.label;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class MobilePromptLabelPositionOp extends PromptLabelPositionOp {
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        completeSelection();        
        return HELPER.completeResponse();
    }
}
