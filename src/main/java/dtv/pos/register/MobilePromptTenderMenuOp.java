/*
 * Runs the normal PromptMenuOp handling, then appends a request to show the
 * TRANSACTION_LIST_PRIMARY form bound to the station's current-transaction model, so the
 * transaction list is shown together with the tender menu.
 */
package dtv.pos.register;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.PromptMenuOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;

/**
 * A {@code PromptMenuOp} that also shows the TRANSACTION_LIST_PRIMARY form
 * for the current transaction model.
 * 
 */
public class MobilePromptTenderMenuOp extends PromptMenuOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        IEditModel model = ((IModeController) _modeProvider.get()).getStationModel().getModel(
                ModelKeys.CURRENT_TRANSACTION);
        ShowFormRequest transListReq = new ShowFormRequest("TRANSACTION_LIST_PRIMARY",
                model);
        // The request is appended after those already in the superclass response.
        response.appendOpRequest(transListReq);
        return response;
    }

}
