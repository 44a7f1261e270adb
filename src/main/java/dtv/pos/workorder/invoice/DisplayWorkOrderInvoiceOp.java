/*
 * Shows the work order invoice detail list. It sets the station's primary form model key,
 * recalculates the invoice model's total entered amount and makes the model's detail items its
 * list elements. It then returns a response that shows the header form followed by the primary
 * list form, both bound to the invoice model from scope.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.StringUtils;

import java.lang.reflect.Method;

public class DisplayWorkOrderInvoiceOp extends Operation {
    private String _primaryFormKey;
    private String _headerFormKey;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IModeController mc = _modeProvider.get();
        IStationModel sm = mc.getStationModel();

        sm.setPrimaryFormModelKey(_primaryFormKey);

        InvoiceDetailModel editModel =
                (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);

        // The total is recalculated before display because it is stored rather than computed on
        // read, so the shown total matches the current account costs.
        editModel.calculateTotalEnteredAmount();
        editModel.setListElements(editModel.getInvoiceDetailItems());

        IOpRequest listRequest = new ShowFormRequest(_primaryFormKey, editModel);
        IOpResponse response = HELPER.getCompleteShowFormResponse(_headerFormKey, editModel);

        response.appendOpRequest(listRequest);

        return response;
    }

    public void setHeaderFormKey(String argFormKey) {
        _headerFormKey = argFormKey;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        try {
            // Same mapping as in DisplayWorkOrderInvoiceCostOp: a name such as headerFormKey calls
            // setHeaderFormKey(String), and the base class handles a name with no public setter of
            // that form.
            String methodName = "set" + StringUtils.ensureFirstUpperCase(argName);
            Method paramMethod =
                    getClass().getMethod(methodName, new Class<?>[]{String.class});
            paramMethod.invoke(this, argValue);
        } catch (ReflectiveOperationException ex) {
            super.setParameter(argName, argValue);
        }
    }

    public void setPrimaryFormKey(String argFormKey) {
        _primaryFormKey = argFormKey;
    }
}
