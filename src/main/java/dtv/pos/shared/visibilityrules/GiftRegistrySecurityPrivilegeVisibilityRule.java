/*
 * Grants access only when the station's gift registry maintenance model holds a registry data
 * model whose security privilege RegistryHelper reports as allowing writes; a missing model, a
 * missing data model or a privilege without write access falls through to a denial.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.registry.RegistryDataModel;

/**
 * Checks the security privilege on the current gift registry.
 *
 */
public class GiftRegistrySecurityPrivilegeVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // The mode controller from the provider supplies the station model, which holds the
        // registry edit model under ModelKeys.GIFT_REGISTRY.
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        GiftRegistryMaintModel editModel = (GiftRegistryMaintModel) sm.getModel(ModelKeys.GIFT_REGISTRY);
        
        // Each null check here leads to the shared denial at the end rather than to an exception.
        if (editModel != null) {
            RegistryDataModel rdm = editModel.getDataModel();

            if (rdm != null) {
                if (RegistryHelper.hasWriteAccessToRegistry(rdm.getSecurityPrivilege())) {
                    return AccessLevel.GRANTED;
                }
            }
        }
        
        return AccessLevel.DENIED;
    }
}
