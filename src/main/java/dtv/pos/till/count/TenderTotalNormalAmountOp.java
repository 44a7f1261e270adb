package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import java.math.BigDecimal;

/**
 * Handles capturing the total amount for tenders that use the normal control method
 * 
 */
public class TenderTotalNormalAmountOp extends AbstractPromptOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        return "TILL_ENTER_TOTAL_AMOUNT_PROMPT";
    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     * Returns an {@link IOpResponse} object with the specified prompt and prompt arguments, as well
     * as additional operation requests needed for this operation.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
            String argPromptKey,
            IFormattable[] argPromptArgs) {
        // Adds the count forms to whatever prompt response the base class builds.
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        // prepare form and ui model requests
        IStationModel stationModel = ((IModeController) _modeProvider.get())
                .getStationModel();
        // Both forms are bound to the shared till count model from the station model.
        TillCountModel countModel = stationModel.getModel(ModelKeys.TILL_COUNT);
        response.insertOpRequest(
                new ShowFormRequest("TILL_COUNT_TOTAL_NORMAL",
                        countModel,
                        DataActionGroupKey.DEFAULT,
                        true));
        // The header form is shown with the total form, for the same model.
        response.insertOpRequest(
                new ShowFormRequest("TENDER_COUNT_HEADER", countModel));

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // retrieve entered values
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // Requires a non-empty count object list. Its first element holds the tender's totals.
        ICountable totalsCount = countItem.getCountObjectList().get(0);
        BigDecimal tenderAmount = getScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);
        // Set by the count op's prompt event. It may be absent if no count was entered.
        Integer tenderCount = getScopedValue(ValueKeys.ENTERED_TENDER_COUNT);

        // update the count object for saving later
        totalsCount.setTotalValue(tenderAmount);
        // Amount and count both overwrite earlier values rather than adding to them.
        totalsCount.setTotalCount(tenderCount);

        // Completes after one entry, unlike the denomination op, which prompts again.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        IFormattable[] promptArgs = new IFormattable[] {
                (_formattables.getSimpleFormattable(countItem.getDescription())) };
        return promptArgs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // get the entered amount and save it on scope
        BigDecimal enteredAmount = getBigDecimal(argEvent);
        // Stored before super so the value is on scope when the prompt response is handled.
        setScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT, enteredAmount);

        return super.handlePromptEvent(argEvent);
    }

}
