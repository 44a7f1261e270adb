/*
 * Confirms and then makes the scoped current owner the primary owner of the registry in the
 * maintenance model. The owner's full name fills the prompt text.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;

public class PromptChangePrimaryOwnerOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_PRIMARY_REGISTRY_OWNER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        GiftRegistryMaintModel model = (GiftRegistryMaintModel) modeProvider
            .getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel dataModel = model.getDataModel();
        RegistryOwner selected =
            (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        // Each owner equal to the selected one is set primary and every other owner is cleared. If
        // the selected owner is not in the list, no owner is left primary.
        for (RegistryOwner owner : dataModel.getOwners()) {
            if (selected.equals(owner)) {
                owner.setPrimary(true);
            } else {
                owner.setPrimary(false);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        // The owner's full name is the only prompt argument.
        return new IFormattable[] { _formattables.getSimpleFormattable(owner.getFullName()) };
    }
}
