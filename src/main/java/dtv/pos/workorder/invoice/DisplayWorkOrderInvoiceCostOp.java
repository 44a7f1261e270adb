/*
 * Shows the GL account cost list for the detail item selected in the work order invoice model held
 * in scope. It copies header values (number, service location id and name, date and amount) from
 * the invoice model onto the selected item and makes the item's account costs its list elements.
 * It then returns a response that shows the header form, with the primary list form request
 * appended, both bound to the item. The two form keys arrive as parameters through setParameter.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.util.StringUtils;

import java.lang.reflect.Method;

public class DisplayWorkOrderInvoiceCostOp extends Operation {
    private String _primaryFormKey;
    private String _headerFormKey;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        InvoiceDetailModel editModel =
                (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);

        // A missing scoped model or a missing selected item throws NullPointerException here or on
        // the next line.
        InvoiceDetailItem detailItemModel = editModel.getSelectedItem();
        detailItemModel.setInvoiceDetailModel(editModel);
        detailItemModel.setNumber(editModel.getNumber());
        detailItemModel.setServiceLocationId(editModel.getServiceLocationId());
        detailItemModel.setServiceLocationName(editModel.getServiceLocationName());
        detailItemModel.setDate(editModel.getDate());
        detailItemModel.setAmount(editModel.getAmount());

        // Show the GL account costs of the selected detail item as the list elements
        detailItemModel.setListElements(detailItemModel.getInvoiceGLAccountCosts());

        IOpRequest listRequest = new ShowFormRequest(_primaryFormKey, detailItemModel);
        IOpResponse response = HELPER.getCompleteShowFormResponse(_headerFormKey, detailItemModel);

        // The list form request is appended to the header form response, so it follows the header
        // form's requests.
        response.appendOpRequest(listRequest);

        return response;
    }

    public void setHeaderFormKey(String argFormKey) {
        _headerFormKey = argFormKey;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        try {
            // Example: parameter primaryFormKey becomes a call to setPrimaryFormKey(String). A
            // name with no public one-String setter, or a setter that throws, falls back to the
            // base class, because InvocationTargetException is also a
            // ReflectiveOperationException.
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
