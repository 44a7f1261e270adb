package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Handles capturing the quantity of tenders that use the normal tender control method
 * 
 */
public class TenderTotalNormalCountOp extends AbstractTenderCountOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        // Uses the same key as getCountablePromptKey, so the default prompt and the countable
        // prompt are the same.
        return "TILL_ENTER_COUNTS_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCountablePromptKey() {
        return "TILL_ENTER_COUNTS_PROMPT";
    }

    /**
     * Returns a standard show form op request for the till count view using the total normal
     * control form
     * 
     * @return the op request to get the form displayed
     */
    @Override
    protected AbstractFormRequest getDisplayCountRequest() {
        // Always shows the form. Only the denomination op switches to ChangeFormRequest.
        ShowFormRequest formRequest =
                new ShowFormRequest(
                        "TILL_COUNT_TOTAL_NORMAL",
                        getTillCountModel(),
                        DataActionGroupKey.DEFAULT,
                        true);
        return formRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // create the total control count list model
        CountSummaryItem item = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // The totals model is set before super so the form shown by super has it.
        getTillCountModel().setTotalListModel(new TillCountTotalListEditModel(item));

        return super.handleInitialState(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IOpResponse response = super.handlePromptEvent(argEvent);

        // A null response means super did not handle the event.
        if (response == null) {
            // update the currently selected count object on scope or set the default countable
            // object when coming from getCountablePromptResponse(IXstEvent) called from
            // handleInitialState(IXstEvent)
            ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
            if (countable == null) {
                CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
                // Requires a non-empty count object list. Its first element is the totals count.
                countable = (countItem.getCountObjectList().get(0));
                setScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL, countable);
            }

            // obtain the entered count if present on prompt; count value is handled after prompt
            // response (i.e., after user has navigated out of textbox control).
            if (argEvent.getData() != null) {
                Object data = argEvent.getData();
                // Integer.valueOf throws NumberFormatException if the text is not an integer.
                Integer totalCount = Integer.valueOf(data.toString());
                setScopedValue(ValueKeys.ENTERED_TENDER_COUNT, totalCount);
            }
        }
        return response;
    }
}
