/*
 * Moves a store layout count section one place up or down in the maintenance model, with the
 * direction set by the "direction" parameter (default UP). The section comes from the event's data
 * when present, and otherwise from the first selected element of the station's current list model.
 * If no count section is found, the op records INVALID_SELECTION and returns the invalid-selection
 * prompt. The next run in that state ends with a silent error instead of prompting again.
 */
package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.model.ICombinedListModel;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.List;

/**
 * MoveSectionOp
 */
public class MoveSectionOp extends Operation {
    
    /**
     * This value is compared case-insensitively. Any value other than UP or DOWN lets a valid
     * selection complete without moving anything.
     */
    private String direction_ = "UP";
    
    private static final String DIRECTION_UP = "UP";
    private static final String DIRECTION_DOWN = "DOWN";
    /**
     * This state object is per instance and is matched against getOpState with equals.
     */
    private final IOpState INVALID_SELECTION = new OpState("INVALID_SELECTION");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // This is the run after the invalid-selection prompt; it ends the op quietly rather than
        // prompting again.
        if (INVALID_SELECTION.equals(getOpState())) {
            return HELPER.silentErrorResponse();
        }
        
        IOpResponse response = HELPER.completeResponse();
        
        Object selected = null;
        // Event data takes precedence over the list model's selection.
        if (argEvent != null && argEvent.getData() != null) {
            selected = argEvent.getData();
        }
        else {

            IStationModel sm = _modeProvider.get().getStationModel();

            // Get the count section
            ICombinedListModel<Object> listModel = sm.getCurrentListModel();
            List<Object> selectedItems = listModel.getSelectedElements();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                // Only the first selected element is used when several are selected.
                selected = selectedItems.get(0);
            }
        }

        if (selected != null && selected instanceof IInventoryCountSection) {
        
            IStationModel stationModel = _modeProvider.get().getStationModel();
            StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

            if (DIRECTION_UP.equalsIgnoreCase(direction_)) {
                model.moveCountSectionUp((IInventoryCountSection) selected);
            }
            else if (DIRECTION_DOWN.equalsIgnoreCase(direction_)) {
                model.moveCountSectionDown((IInventoryCountSection) selected);
            }
        } else {
            // The state is set before the prompt is returned so that the follow-up run takes the
            // silent-error branch.
            setOpState(INVALID_SELECTION);
            response =
                    HELPER.getPromptResponse("STORE_LAYOUT_INVALID_SECTION_SELECTION", new IFormattable[] {});
        }

        return response;
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {

        if ("direction".equalsIgnoreCase(argName)) {
            direction_ = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
