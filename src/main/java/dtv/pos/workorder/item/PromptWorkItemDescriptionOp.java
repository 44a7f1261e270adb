/*
 * Prompts for a work item description only when the item under CURRENT_WORK_ITEM has none. The
 * entered text is first stored under ENTERED_ITEM_DESCRIPTION in handlePromptEvent, and
 * handlePromptResponse then copies it onto the scoped work item. PromptModifyWorkItemDescriptionOp
 * overrides the applicability check so the prompt always appears.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.cwo.IWorkItem;

/**
 * The PromptWorkItemDescriptionOp Class is an operation which prompts work item description.
 */
public class PromptWorkItemDescriptionOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "WORK_ITEM_DESC";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_ITEM_DESCRIPTION, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IWorkItem workItem = getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        // Both scoped values must already be set: the item from an earlier selection and the text
        // from handlePromptEvent.
        workItem.setDescription(getScopedValue(ValueKeys.ENTERED_ITEM_DESCRIPTION));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWorkItem workItem = getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        // A null or empty description makes the prompt apply; otherwise the op is skipped.
        return StringUtils.isEmpty(workItem.getDescription());
    }
}
