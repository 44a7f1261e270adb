package dtv.pos.till.count;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;

/**
 * Removes the countable selected by the user from its count summary item.
 */
public class GetSelectedTillCountItemOp
    extends GetSelectedItemOp {

    /**
     * The prompt for selecting the count item to remove.
     */
    @Override
    public String getDefaultPromptKey() {
        return "TILL_UNIT_COUNT_REMOVE_ITEM";
    }

    /**
     * Removes the selected countable from its count summary item.
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Assumes every list entry is an ICountable; anything else fails the cast.
        ICountable selectedValue = (ICountable) getSelectedValue(argEvent);
        CountSummaryItem item = selectedValue.getCountSummaryItemObject();

        // The countable is removed from the summary item that owns it.
        item.removeCountable(selectedValue);

        // Completes right after the removal, so one prompt removes one countable.
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return null;
    }

}
