/*
 * Grants the add-address action for the gift registry held in the current station model while that
 * registry has fewer addresses than the organization has configured address types.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.GiftRegistryUtil;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.registry.RegistryDataModel;

/**
 * Allows to add Gift Registry related Address in the maintenance pane up to the
 * number of configured gift registry address types.
 *
 */
public class AllowAddGiftRegistryAddressRule extends AbstractVisibilityRule {

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        GiftRegistryMaintModel editModel = (GiftRegistryMaintModel) sm.getModel(ModelKeys.GIFT_REGISTRY);
        if (editModel != null) {
            RegistryDataModel rdm = editModel.getDataModel();
            // The cap is the count of address types configured for the organization; with three
            // types, a registry with two addresses is granted and one with three is denied.
            int maxAddresses = GiftRegistryUtil.getAddressTypes(ConfigurationMgr.getOrganizationId()).size();
            if ((rdm != null) && (rdm.getAddresses().size() < maxAddresses)) {
                return AccessLevel.GRANTED;
            }
        }
        // Reached when there is no gift registry model, no data model, or the cap is already met.
        return AccessLevel.DENIED;
    }

}
