/*
 * Decides whether Add Item is shown for the current count sheet. It reads the sheet from the
 * station's inventory count model and the count from the default scope. Access is granted only
 * when the count type allows manual item adds, the sheet is on cycle 1, and the sheet status is
 * not SUBMITTED; in every other case access is denied.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSheet;

import javax.inject.Inject;

/**
 * <p>
 * Indicates if an Add Item action is visible when adding an item to the current count sheet
 *
 */
public class AddCountSheetItemVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /***
     * Determines the visibility of add item:
     *
     * @return IAccessLevel
     */
    @Override
    public IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = null;
        InventoryCountMainEditModel model = _modeProvider.get().getStationModel().getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        IInventoryCountSheet countSheet = model.getCurrentSheetEditModel().getCountSheet();

        IInventoryCount theCount = _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        // For example, a sheet on cycle 2 is denied even if its type allows manual adds and it has
        // not been submitted.
        if(countType.isManualItemAddAllowed() && countSheet.getCountCycle() == 1 && !CountSheetStatus.SUBMITTED.matches(countSheet.getSheetStatus())) {
            access = AccessLevel.GRANTED;
        } else {
            access = AccessLevel.DENIED;
        }
        return access;
    }
}
