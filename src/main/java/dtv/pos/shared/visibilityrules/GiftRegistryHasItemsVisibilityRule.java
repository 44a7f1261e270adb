/*
 * Grants visibility when the gift registry model held by the station model contains at least one
 * registry item. The station model comes from the mode controller supplied by the inherited
 * _modeProvider. A missing registry model or data model gives DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.registry.RegistryDataModel;

public class GiftRegistryHasItemsVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // The cast requires the provider's value to be an IModeController.
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        GiftRegistryMaintModel editModel = (GiftRegistryMaintModel) sm.getModel(ModelKeys.GIFT_REGISTRY);

        if (editModel != null) {
            RegistryDataModel rdm = editModel.getDataModel();

            if (rdm != null && !rdm.getItems().isEmpty()) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }

}
