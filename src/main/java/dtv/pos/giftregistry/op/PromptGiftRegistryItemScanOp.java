/*
 * Reuses the sale item-scan prompt for the gift registry maintenance screen. It shows a read-only
 * menu prompt when the user has no write access to the registry, and it never allows tendering. It
 * points the list form and model key at the gift registry model, and whenever the prompt response
 * is still incomplete it inserts a request to show the maintenance header form.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.sale.PromptItemScanOp;
import dtv.xst.crm.impl.registry.RegistryDataModel;

public class PromptGiftRegistryItemScanOp extends PromptItemScanOp {

    @Override
    public String getDefaultPromptKey() {
        // Which prompt key is used depends on the registry's security privilege, checked through
        // RegistryHelper.
        if (!hasUserWritePrivilege()) {
            return "GIFT_REGISTRY_READ_ONLY_MENU";
        }
        return "GIFT_REGISTRY_ITEM_SCAN";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey, IFormattable[] argPromptArgs) {
        final IOpResponse response = super.getPromptResponse(argEvent, argKey, argPromptArgs);
        // The header form is shown only while the prompt is incomplete; any other status leaves
        // the inherited response unchanged.
        if (OpStatus.INCOMPLETE.equals(response.getOpStatus())) {
            @SuppressWarnings("unchecked")
            final IModeController<IEditModel> modeProvider =
                (IModeController<IEditModel>) _modeProvider.get();
            IEditModel model = modeProvider.getStationModel().getModel(getModelKey());
            // The header form is built on the same model that getModelKey names.
            response.insertOpRequest(new ShowFormRequest(getFormHeaderKey(), model, null, true, null));
        }
        return response;
    }

    protected String getFormHeaderKey() {
        return "GIFT_REGISTRY_MAINT_HEADER";
    }

    @Override
    protected String getListFormKey() {
        return "GIFT_REGISTRY_MAINT_LIST";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return ModelKeys.GIFT_REGISTRY;
    }

    /**
     * The answer depends only on the security privilege of the registry in the maintenance model.
     */
    protected boolean hasUserWritePrivilege() {
        @SuppressWarnings("unchecked")
        final IModeController<IEditModel> modeProvider =
            (IModeController<IEditModel>) _modeProvider.get();
        final GiftRegistryMaintModel maintModel =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

        final RegistryDataModel registry = maintModel.getDataModel();
        if (!RegistryHelper.hasWriteAccessToRegistry(registry.getSecurityPrivilege())) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isTenderingAllowed() {
        // Turns off tendering, which the inherited item-scan prompt otherwise decides.
        return false;
    }
}
