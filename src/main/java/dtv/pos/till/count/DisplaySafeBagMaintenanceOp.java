/*
 * Prompts for a safe bag maintenance option while showing the location's safe bags. It loads the
 * bags, makes the safe bag list the current list model and the primary form, and fills the list
 * model with them. It then inserts a request for the list form and a request for a BLANK form,
 * both bound to that model, into the prompt response. Any answer to the prompt simply completes
 * the op.
 */
package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.till.ITillHelper;
import dtv.xst.dao.tsn.ISafeBag;

import java.util.List;

import javax.inject.Inject;

public class DisplaySafeBagMaintenanceOp extends AbstractPromptOp {

    private static final String FORM_SAFE_BAG_LIST = "SAFE_BAG_LIST";

    @Inject private ITillHelper _tillHelper;

    @Override
    public String getDefaultPromptKey() {
        return "SAFE_BAG_MAINTENANCE_SELECT_OPTION";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        // Bags are reloaded for the retail location on every prompt, so the list reflects current
        // data.
        List<ISafeBag> safeBags = _tillHelper.getSafeBags(_stationState.getRetailLocationId());

        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        // The model key and the form key are set separately: one selects the list model, the other
        // the primary form.
        sm.setCurrentListModel(ModelKeys.SAFE_BAG_LIST);
        SafeBagListEditModel model = (SafeBagListEditModel) sm.getModel(ModelKeys.SAFE_BAG_LIST);
        sm.setPrimaryFormModelKey(FORM_SAFE_BAG_LIST);
        // The model is filled before the form requests are built, so both forms receive the loaded
        // bags.
        model.setSafeBags(safeBags);

        IOpRequest listFormRequest = new ShowFormRequest(FORM_SAFE_BAG_LIST, model);
        response.insertOpRequest(listFormRequest);

        // The BLANK form shares the list model; it takes the message area while the list form is
        // shown.
        IOpRequest messageAreaReq = new ShowFormRequest("BLANK", model);
        response.insertOpRequest(messageAreaReq);

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
