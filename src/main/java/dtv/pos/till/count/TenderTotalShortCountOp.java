package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

/**
 * Handles capturing the quantity of tenders that use the short normal tender control method
 * 
 */
public class TenderTotalShortCountOp extends AbstractTenderCountOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        // Uses the amount prompt key: this op captures an amount, not a quantity.
        return "TILL_ENTER_TOTAL_AMOUNT_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // update the count object on scope
        BigDecimal totalAmount = getScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // Requires a non-empty count object list. Its first element is the totals count.
        ICountable totalsCount = countItem.getCountObjectList().get(0);
        // Only the value is set. The count on the totals object is left as it was.
        totalsCount.setTotalValue(totalAmount);

        // Prompts again instead of completing, so the amount can be re-entered.
        return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCountablePromptKey() {
        return ("TILL_ENTER_TOTAL_AMOUNT_PROMPT");
    }

    /**
     * Returns a standard show form op request for the till count view using the total short control
     * form
     * 
     * @return the op request to get the form displayed
     */
    @Override
    protected AbstractFormRequest getDisplayCountRequest() {
        ShowFormRequest formRequest =
                new ShowFormRequest(
                        "TILL_COUNT_TOTAL_SHORT",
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
        CountSummaryItem totalCountItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // The totals model is set before super so the form shown by super has it.
        getTillCountModel().setTotalListModel(new TillCountTotalListEditModel(totalCountItem));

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
            // check for current count object selection; this should only be null if we're coming
            // from getCountablePromptResponse(IXstEvent) called from handleInitialState(IXstEvent)
            ICountable countable = getScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
            if (countable == null) {
                // set the count object on scope
                CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
                // Defaults to the first count object, the totals entry.
                countable = countItem.getCountObjectList().get(0);
                setScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL, countable);
            }

            // obtain the amount if present on prompt;
            // amount value is handled after prompt (e.g., after
            // user has navigated out of text field control).
            if (argEvent.getData() != null) {
                // Only stored when data exists. handlePromptResponse then reads a null amount if
                // none was entered.
                BigDecimal enteredAmount = getBigDecimal(argEvent);
                setScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT, enteredAmount);
            }

        }
        return response;
    }

}
