/*
 * Shows the form element only when the store layout maintenance model exists in the station model
 * and holds at least one count section. Otherwise access is denied.
 */
package dtv.pos.inventory.storelayout;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class AnySectionsVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    public IAccessLevel checkVisibilityImpl() {

        // We assume we have acess (the form is displayed).
        IAccessLevel access = AccessLevel.GRANTED;

        IStationModel sm = _modeProvider.get().getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) sm.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        if (model == null) {
            access = AccessLevel.DENIED;
        }
        else {

            // An empty section list denies access just as a missing model does.
            if (model.getCountSections().size() == 0) {
                access = AccessLevel.DENIED;
            }
        }

        return access;

    }

}
