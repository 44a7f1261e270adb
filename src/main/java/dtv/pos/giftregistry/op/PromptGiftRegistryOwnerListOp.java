/*
 * Lists the owners of the registry being maintained, leaving out those marked for deletion, and
 * stores the chosen one as the current registry owner. A separate prompt key is used when there
 * are no owners to show.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromptGiftRegistryOwnerListOp extends AbstractGiftRegistryListOp<RegistryOwner> {
    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_OWNER_LIST";
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "GIFT_REGISTRY_NO_OWNERS";
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        GiftRegistryMaintModel maintModel =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        List<RegistryOwner> results = new ArrayList<RegistryOwner>();
        for (RegistryOwner owner : maintModel.getDataModel().getOwners()) {
            // Owners flagged by the delete confirmation remain in the data model but are not
            // offered.
            if (!RegistryActionType.DELETE.equals(owner.getAction())) {
                results.add(owner);
            }
        }
        // Sorts by the owners' natural ordering before they are shown.
        Collections.sort(results);
        return results.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected void storeData(RegistryOwner argData) {
        // The primary-owner, delete-primary and delete-owner operations read the owner stored
        // here.
        setScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER, argData);
    }
}
