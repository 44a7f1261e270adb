/*
 * Prompts for a new float amount for the selected tender, while a form lists the selected tender
 * repository floats. handleInitialState wraps SELECTED_TENDER_REPOSITORIES in a ChangeFloatModel,
 * makes TENDER_REPOSITORY the station's current list model, and adds a CHANGE_FLOAT_LIST form
 * request to the base class's initial response. The raw entry is stored as ENTERED_TILL_AMOUNT
 * when the prompt event arrives. On the final response the same entry is stored as Money in the
 * selected tender's currency under ENTERED_FLOAT_AMOUNT. SELECTED_TENDER must be in scope before
 * the prompt is built, because both the prompt arguments and the response cast and dereference it.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

public class PromptChangeFloatAmountOp extends AbstractPromptOp {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "FLOAT_AMOUNT";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The plain BigDecimal is kept before the base class handles the event.
        BigDecimal enteredAmount = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.ENTERED_TILL_AMOUNT, enteredAmount);
        return super.handlePromptEvent(argEvent);

    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Store the entered float amount in the currency of the selected tender
        Tender floatTender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        // Currency.getInstance throws IllegalArgumentException for an id that is not an ISO 4217
        // code. For example, currency id USD and an entry of 150 give Money 150 USD.
        Money newAmount = new Money(getBigDecimal(argEvent),
                Currency.getInstance(_tenderHelper.getCurrencyId(floatTender)));
        setScopedValue(ValueKeys.ENTERED_FLOAT_AMOUNT, newAmount);
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The tender's description fills the single prompt argument.
        IFormattable[] promptArgs =
                new IFormattable[] {_formattables.getSimpleFormattable(
                        ((Tender) getScopedValue(ValueKeys.SELECTED_TENDER)).getDescription())};
        return promptArgs;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The base response is kept so the form request below can be added to it.
        IOpResponse response = super.handleInitialState(argEvent);
        // Unchecked cast: the scoped value is assumed to be a list of repository floats.
        List<ITenderRepositoryFloat> reps = (List<ITenderRepositoryFloat>) getScopedValue(
                ValueKeys.SELECTED_TENDER_REPOSITORIES);
        ChangeFloatModel model = new ChangeFloatModel();
        model.setList(reps);
        IModeController controller = _modeProvider.get();
        // The current list model is switched before the form that shows the floats is requested.
        controller.getStationModel()
                .setCurrentListModel(ModelKeys.TENDER_REPOSITORY);
        IOpRequest formRequest =
                new ShowFormRequest("CHANGE_FLOAT_LIST", model, DataActionGroupKey.DEFAULT, true);
        response.insertOpRequest(formRequest);
        return response;
    }
}
