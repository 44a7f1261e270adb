package dtv.pos.till.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.crypto.EncString;

/**
 * Handles capturing the serial numbers of tenders that use the unit control method
 * 
 */
public class TenderUnitCountOp extends AbstractTenderCountOp {

    /**
     * Returns the default prompt key associated with this operation. Prompt keys are used to define
     * prompts in operation groups. The specified key must be defined for this operation in at least
     * one operation group file.
     * 
     * @return the prompt key associated with this operation
     */
    public String getDefaultPromptKey() {
        return "TILL_ENTER_SERIAL_PROMPT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCountablePromptKey() {
        // No countable prompt key, unlike the other count ops.
        return (null);
    }

    /**
     * Returns a standard show form op request for the till count view using the unit control form
     * 
     * @return the op request either for the till count view or a new form being shown
     */
    @Override
    protected AbstractFormRequest getDisplayCountRequest() {
        ShowFormRequest formRequest =
                new ShowFormRequest(
                        "TILL_COUNT_UNIT",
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
        // build the unit count list model
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        // Requires the station's TILL_COUNT_UNIT model to be a UnitCountListEditModel.
        UnitCountListEditModel listModel = (UnitCountListEditModel) sm
                .getModel(ModelKeys.TILL_COUNT_UNIT);
        // Makes the unit list the station's current list model.
        sm.setCurrentListModel(ModelKeys.TILL_COUNT_UNIT);

        // get the list of prior counted objects
        CountSummaryItem item = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        // Shows units counted earlier for this tender.
        listModel.setItems(item.getCountObjectList());

        // set the count lists on the till count model
        TillCountModel countModel = getTillCountModel();
        // The same list model is also set on the till count model for the form.
        countModel.setUnitListModel(listModel);
        countModel.setTotalListModel(new TillCountTotalListEditModel(item));
        // Runs after both list models are set so the form shown by super has them.
        return super.handleInitialState(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // get the entered serial number and save it on scope
        String serialNumber = argEvent.getStringData();
        // Wrapped in EncString before it goes on scope. The amount op reads it from there.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(serialNumber));

        return super.handlePromptEvent(argEvent);
    }

}
