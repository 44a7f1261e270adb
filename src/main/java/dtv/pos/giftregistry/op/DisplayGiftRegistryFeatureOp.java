package dtv.pos.giftregistry.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.StringUtils;

import java.lang.reflect.Method;

/**
 * Shows a header form plus a list form, configured by the ModelKey, PrimaryFormKey and
 * HeaderFormKey parameters.
 */
public class DisplayGiftRegistryFeatureOp
        extends Operation {

    private ModelKey<? extends IListEditModel<Object>> _modelKey;
    private String _primaryFormKey;
    private String _headerFormKey;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        // The primary form key and current list model are set on the station model before either
        // form is requested.
        sm.setPrimaryFormModelKey(_primaryFormKey);
        sm.setCurrentListModel(_modelKey);
        IEditModel editModel = sm.getModel(_modelKey);
        IOpRequest listRequest = new ShowFormRequest(_primaryFormKey, editModel);
        // The header form response comes first; the list form request is appended to run after it.
        IOpResponse response = HELPER.getCompleteShowFormResponse(_headerFormKey, editModel);
        response.appendOpRequest(listRequest);
        return response;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.AbstractOperation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Route the parameter to a matching public setter; unknown names fall back to the superclass.
        try {
            // e.g. "modelKey" becomes "setModelKey". Only a public setter taking one String
            // matches. Other names, and setters that throw, fall back to the superclass.
            String methodName = "set" + StringUtils.ensureFirstUpperCase(argName);
            Method paramMethod = this.getClass().getMethod(methodName, String.class);
            paramMethod.invoke(this, argValue);
        } catch (ReflectiveOperationException ex) {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Sets the header form key.
     *
     * @param argFormKey the new header form key
     */
    public void setHeaderFormKey(String argFormKey) {
        _headerFormKey = argFormKey;
    }

    /**
     * Sets the model key.
     *
     * @param argModelKey the new model key
     */
    public void setModelKey(String argModelKey) {
        // Each call builds a new ModelKey from the given string.
        _modelKey = new ModelKey<>(argModelKey);
    }

    /**
     * Sets the primary form key.
     *
     * @param argFormKey the new primary form key
     */
    public void setPrimaryFormKey(String argFormKey) {
        _primaryFormKey = argFormKey;
    }
}
