/*
 * Prompts for a store layout section name over a BLANK form bound to
 * STORE_LAYOUT_MAINTENANCE_MODEL. The typed text is stored under ENTERED_STORE_LAYOUT_SECTION_NAME
 * in handlePromptEvent before the superclass processes the event. handlePromptResponse then
 * completes without any further check.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;

@SuppressWarnings("unused")
public class PromptNameCountSectionOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_NAME_COUNT_SECTION";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        IEditModel model = ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        // The BLANK form request is inserted into the prompt's own response, so it travels with
        // the prompt.
        IOpRequest formRequest = new ShowFormRequest("BLANK", model);
        response.insertOpRequest(formRequest);

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The text is stored as entered, with no trimming or emptiness check, so an empty or null
        // value passes through unchanged.
        String sectionId = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_STORE_LAYOUT_SECTION_NAME, sectionId);
        
        return super.handlePromptEvent(argEvent);
    }
}
