/*
 * Opens store layout maintenance. It shows the option prompt keyed
 * STORE_LAYOUT_MAINT_SELECT_OPTION and, in the same response, makes STORE_LAYOUT_MAINTENANCE the
 * station's primary form. It also requests the header and main forms, both bound to the store
 * layout maintenance model. When the prompt is answered, the op simply completes.
 */
package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * DisplayStoreLayoutMaintenanceOp
 */
public class DisplayStoreLayoutMaintenanceOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_MAINT_SELECT_OPTION";
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.op.AbstractPromptOp#getPromptResponse(dtv.pos.iframework.event.IXstEvent,
     * java.lang.String, dtv.i18n.IFormattable[])
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {

        // Building on the superclass prompt response lets the form requests below ride along with
        // the prompt.
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);

        // Get the StationModel and set the primary form.
        IStationModel sm = _modeProvider.get().getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) sm.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        // The primary form key is set before the form requests are queued.
        sm.setPrimaryFormModelKey("STORE_LAYOUT_MAINTENANCE");

        // The header form is requested before the main form, and both share the same model
        // instance.
        IOpRequest headerRequest = new ShowFormRequest("STORE_LAYOUT_MAINTENANCE_HEADER", model, null, true);
        IOpRequest formRequest = new ShowFormRequest("STORE_LAYOUT_MAINTENANCE", model, null, true);
        response.appendOpRequest(headerRequest);
        response.appendOpRequest(formRequest);

        return response;

    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The chosen option is not acted on here; the op only completes.
        return HELPER.completeResponse();

    }

}
