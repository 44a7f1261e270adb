/*
 * Shows the gift registry detail form over the registry data model held by the station's gift
 * registry maintenance model. That data model must already be set, as
 * SetupGiftRegistryMaintModelOp does from CURRENT_GIFT_REGISTRY, before this form builds its
 * model.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.giftregistry.GiftRegistryDetailEditModel;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.xst.crm.impl.registry.RegistryDataModel;

public class UpdateGiftRegistryOp extends AbstractFormOp<GiftRegistryDetailEditModel> {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected GiftRegistryDetailEditModel createModel() {
        IModeController mc = _modeProvider.get();
        GiftRegistryMaintModel model = (GiftRegistryMaintModel) mc.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel dataModel = model.getDataModel();

        // The edit model wraps the same data model instance held by the maintenance model.
        return new GiftRegistryDetailEditModel(dataModel);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractBaseFormOp#getFormKey()
     */
    protected String getFormKey() {
        return "GIFT_REGISTRY_DETAIL_INFO";
    }
}
