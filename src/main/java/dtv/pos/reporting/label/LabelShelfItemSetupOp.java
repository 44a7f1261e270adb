/*
 * Opens the label list form straight away with a new, empty selection model. Before building the
 * response, the form key is set as the station model's primary form and the model is registered
 * under the item-label selection key. Other label operations and rules look the list up by that
 * key, so from here on they see this empty list.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Shows the label list form directly with a new, empty label selection model.
 * 
 */
public class LabelShelfItemSetupOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String formKey = "LABEL_DOCUMENT_LIST";
        LabelSelectionListModel model = new LabelSelectionListModel();

        IStationModel sm = _modeProvider.get().getStationModel();
        sm.setPrimaryFormModelKey(formKey);
        sm.setListModel(ModelKeys.ITEM_LABEL_SELECTION, model);

        ShowFormRequest formRequest = new ShowFormRequest(formKey, model, null, true);
        // The prebuilt complete show-form response and an extra show-form request for the same key
        // and model go out together.
        IOpResponse response = HELPER.getCompleteShowFormResponse(formKey, model);
        response.insertOpRequest(formRequest);

        return response;
    }
}
