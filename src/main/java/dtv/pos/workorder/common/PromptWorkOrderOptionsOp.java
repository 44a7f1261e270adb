/*
 * Opens the work order options menu: it builds a SELECT_MENU_OPTION prompt, points the station
 * model's current list model at the work order model key, and attaches a request that shows the
 * work order list form bound to the helper's current work order account model.
 */
package dtv.pos.workorder.common;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.type.ModelKey;

import javax.inject.Inject;

/**
 * Base implementation to prompt for work order operations
 */
public class PromptWorkOrderOptionsOp extends Operation {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Inject
    private AccountManager _amProvider;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.getPromptResponse("SELECT_MENU_OPTION", new IFormattable[0]);

        ((IModeController) _modeProvider.get()).getStationModel().setCurrentListModel(getModelKey());

        // Loads existing model if there
        IOpRequest formRequest = new ShowFormRequest(getListFormKey(),
                (IEditModel) _workOrderHelper.getCurrentWorkOrderAccountModel(_amProvider), null,
                true);
        // The list form request travels inside the prompt response rather than as a separate
        // response.
        response.insertOpRequest(formRequest);

        return response;
    }

    /**
     * The form key and the model key are protected methods, so a subclass can reuse this flow with
     * a different list form or model.
     */
    protected String getListFormKey() {
        return "WORK_ORDER_LIST";
    }

    protected ModelKey<WorkOrderAccountMaintModel> getModelKey() {
        return ModelKeys.WORK_ORDER;
    }
}
