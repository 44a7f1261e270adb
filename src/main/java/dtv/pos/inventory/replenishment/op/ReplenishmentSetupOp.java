/*
 * Opens the replenishment editing screen for the document stored under CURRENT_INV_DOC. It first
 * has the helper set up on-hand quantities for that document, then fetches the station's
 * INVENTORY_REPLENISHMENT model, gives it the document and its notes, and registers it as both the
 * primary form model and the list model. The response shows the main replenishment form and then
 * appends a request for the header form on the same model.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentListEditModel;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class ReplenishmentSetupOp extends Operation {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A document must already be in scope, for example one chosen through
        // ReplenishmentSearchOp; a null value fails with a NullPointerException at the getNotes
        // call below, if not earlier in the helper.
        IInventoryDocument currentReplenishmentDoc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

        _replenishmentHelper.initOnHandQuantities(currentReplenishmentDoc);

        // get model
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();

        ReplenishmentListEditModel model = (ReplenishmentListEditModel) stationModel
                .getModel(ModelKeys.INVENTORY_REPLENISHMENT, true);

        // set document notes and inv document
        model.setDocumentNotes(currentReplenishmentDoc.getNotes());
        model.setInventoryDocument(currentReplenishmentDoc);

        stationModel.setPrimaryFormModelKey("INVENTORY_REPLENISHMENT");
        stationModel.setListModel(ModelKeys.INVENTORY_REPLENISHMENT, model);

        // The header form is built on the same model instance as the main form, so edits made in
        // either view land on one document.
        ShowFormRequest formRequest = new ShowFormRequest("INVENTORY_REPLENISHMENT_HEADER", model, null, true);
        IOpResponse opResponse  = HELPER.getCompleteShowFormResponse("INVENTORY_REPLENISHMENT", model);
        opResponse.appendOpRequest(formRequest);
        return opResponse;
    }
}
