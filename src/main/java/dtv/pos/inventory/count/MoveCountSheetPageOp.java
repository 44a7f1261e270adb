/*
 * Moves the current inventory count sheet to another page, as set by the MoveAction parameter.
 * setParameter checks the value once, when the operation is configured, and keeps it only if it is
 * an integer string with or without a sign. handleOpExec reads the current sheet edit model from
 * the station's main inventory count model and writes the new page into its "currentPage" value. A
 * leading plus or minus means a move relative to the current page; anything else is an absolute
 * page number.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.NumberUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that allows for advancing paged count sheet forward and backward.
 *
 */
public class MoveCountSheetPageOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(MoveCountSheetPageOp.class);
    /**
     * Null when no MoveAction was set or when the configured value failed the integer check; in
     * that case execution only logs a warning and completes.
     */
    private String _moveAction;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_moveAction == null) {
            _logger.warn("No move action was configured on this operation, so no movement will occur.");
        } else {
            IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
            InventoryCountMainEditModel mainModel = (InventoryCountMainEditModel) stationModel
                .getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
            
            InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();
            
            int newPage = 0;
            if (_moveAction.startsWith("+")) {
                // A forward move is capped at the total page count: on page 3 of 5, "+4" gives 7,
                // which becomes 5.
                int possibleNewPage = sheetModel.getCurrentPage() + Integer.parseInt(_moveAction.substring(1));
                newPage = possibleNewPage > sheetModel.getTotalPages() ? sheetModel.getTotalPages() : possibleNewPage;
                
            } else if (_moveAction.startsWith("-")) {
                // A backward move never goes below page 1: on page 3, "-5" gives -2, which becomes
                // 1.
                int possibleNewPage = sheetModel.getCurrentPage() - Integer.parseInt(_moveAction.substring(1));
                newPage = possibleNewPage < 1 ? 1 : possibleNewPage;
            } else {
                // An unsigned value is used as the target page as it stands, without the bounds
                // applied to relative moves.
                newPage = Integer.parseInt(_moveAction);
            }
            
            sheetModel.setValue("currentPage", newPage);
            
        }
        return HELPER.completeResponse();
    }
    
    @Override
    public void setParameter(String argName, String argValue) {
        if ("MoveAction".equalsIgnoreCase(argName)) {
            String action = argValue;
            boolean isInteger = false;
            if (action.startsWith("+") || action.startsWith("-")) {
                isInteger = NumberUtils.isInteger(action.substring(1));
            } else {
                isInteger = NumberUtils.isInteger(action);
            }
            // The sign is stripped only for the integer check; the stored string keeps it so
            // handleOpExec can tell relative moves from absolute ones.
            _moveAction = isInteger ? action : null;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
