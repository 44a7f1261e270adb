/*
 * Lists the attributes of the registry being maintained that are not deleted, and stores the
 * chosen one as the current registry attribute. A separate prompt key is used when there are none.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.crm.impl.registry.RegistryAttribute;

import java.util.ArrayList;
import java.util.List;

public class PromptGiftRegistryAttributeListOp extends AbstractGiftRegistryListOp<RegistryAttribute> {
    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_ATTRIBUTE_LIST";
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "GIFT_REGISTRY_NO_ATTRIBUTES";
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        GiftRegistryMaintModel maintModel =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        List<RegistryAttribute> results = new ArrayList<RegistryAttribute>();
        for (RegistryAttribute attr : maintModel.getDataModel().getAttributes()) {
            // Deletion is checked with isDeleted here, not with a DELETE action as in the owner
            // and address lists.
            if (!attr.isDeleted()) {
                results.add(attr);
            }
        }

        // Unlike the owner and address lists, this list is not sorted and keeps the data model's
        // order.
        return results.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected void storeData(RegistryAttribute argData) {
        // The stored attribute is the one the attribute value prompt reads and updates.
        setScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE, argData);
    }
}
