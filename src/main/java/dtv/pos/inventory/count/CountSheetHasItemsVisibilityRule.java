/*
 * Grants access to an action only when the count sheet being edited has at least one counted line
 * item. The sheet is reached through the main inventory count edit model, which is held by the
 * current station model.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule that allows access to an action as long as the count model is
 * not empty.
 *
 */
public class CountSheetHasItemsVisibilityRule extends AbstractVisibilityRule {

    @SuppressWarnings("unqualified-field-access")
    @Override
    public IAccessLevel checkVisibilityImpl() {
        // _modeProvider is inherited from AbstractVisibilityRule, and the mode controller it
        // supplies gives access to the station model.
        IModeController modeController = _modeProvider.get();
        InventoryCountMainEditModel model = 
            (InventoryCountMainEditModel) modeController.getStationModel().getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel countSheetModel = model.getCurrentSheetEditModel();

        // A sheet with no counted lines is denied, and a sheet with even one counted line is
        // granted.
        if (countSheetModel.getCountedSheetLineItems().size() > 0) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
