package dtv.pos.register;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.PromptMenuOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts the user with the tender menu and shows the transaction list.
 */
public class PromptTenderMenuOp extends PromptMenuOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The superclass builds the menu response first. The transaction list request is then
        // added to that same response, so both are shown.
        IOpResponse response = super.handleOpExec(argEvent);

        // Shows the transaction list as the primary form.
        IEditModel model = ((IModeController) _modeProvider.get()).getStationModel()
                                                                  .getModel(ModelKeys.CURRENT_TRANSACTION);
        // Uses the station's current transaction model, so the list reflects the live transaction.
        ShowFormRequest transListReq = new ShowFormRequest("TRANSACTION_LIST_PRIMARY", model);
        response.insertOpRequest(transListReq);

        return response;
    }
}
