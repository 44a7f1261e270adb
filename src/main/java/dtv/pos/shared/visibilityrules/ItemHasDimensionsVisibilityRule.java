/*
 * Grants access when the station's item results edit model, found under the ITEM_RESULT form key,
 * has a grid whose underlying model holds at least one row; otherwise access is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.lookup.ItemResultsEditModel;

/**
 * Determines if the selected item has any associated dimensions
 * 
 */
public class ItemHasDimensionsVisibilityRule extends AbstractVisibilityRule {

    private static final String FORM_KEY = "ITEM_RESULT";

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ItemResultsEditModel model = (ItemResultsEditModel) ((IModeController) _modeProvider.get()).getStationModel().getEditModel(FORM_KEY);
        // The count stays zero when the edit model, its grid model or the grid's model is null, so
        // a missing link denies instead of throwing.
        int rowCount = 0;

        if (model != null) {
            if (model.getGridModel() != null) {
                if (model.getGridModel().getModel() != null) {
                    rowCount = model.getGridModel().getModel().getRowCount();
                }
            }
        }
        
        return  (rowCount <= 0) ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
