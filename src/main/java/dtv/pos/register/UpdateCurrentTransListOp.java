/*
 * Shows the transaction list form with the station model's edit model for a model key; subclasses
 * can override getListFormKey and getModelKey to show another form or model.
 */
package dtv.pos.register;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;

/**
 * Shows the current transaction list form.
 *
 */
public class UpdateCurrentTransListOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The model is looked up on each execution, so the form gets the station model's current
        // instance for that key.
        IEditModel model = ((IModeController) _modeProvider.get()).getStationModel().getModel(getModelKey());
        return HELPER.getCompleteShowFormResponse(getListFormKey(), model);
    }

    protected String getListFormKey() {
        return "TRANSACTION_LIST_PRIMARY";
    }

    protected ModelKey<RetailTransactionListModel> getModelKey() {
        return ModelKeys.CURRENT_TRANSACTION;
    }
}
