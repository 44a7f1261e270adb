/*
 * Shows the modify-cart prompt together with the current transaction list form, and finishes as
 * soon as the prompt is answered. getPromptResponse builds the normal prompt response, switches
 * the station's current list model to the current transaction, and inserts into that response a
 * request to show the TRANSACTION_LIST_SCO_ASSOCIATE form bound to that model.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Prompts the customer if they would like to modify their cart.
 */
public class PromptModifyCartOp extends AbstractPromptOp
{

    @Override
    public String getDefaultPromptKey()
    {
        return "SELF_CHECKOUT_MODIFY_CART";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
                                         String argPromptKey,
                                         IFormattable[] argPromptArgs)
    {
        // The base response is built first so the form request can be inserted into it rather than
        // replacing the prompt.
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        // Set before the model is fetched, so the current list and the form's model are the same
        // transaction model.
        stationModel.setCurrentListModel(ModelKeys.CURRENT_TRANSACTION);

        IEditModel model = stationModel.getModel(ModelKeys.CURRENT_TRANSACTION);

        IOpRequest formReq = new ShowFormRequest("TRANSACTION_LIST_SCO_ASSOCIATE", model, DataActionGroupKey.DEFAULT, true);
        response.insertOpRequest(formReq);

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // Any answer ends the op; no choice is read from the event.
        return HELPER.completeResponse();
    }
}
