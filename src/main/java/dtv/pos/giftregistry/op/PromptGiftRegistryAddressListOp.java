/*
 * Lists the addresses of the registry being maintained, leaving out those marked for deletion, and
 * stores the chosen one as the current registry address. A separate prompt key is used when there
 * are no addresses to show.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromptGiftRegistryAddressListOp extends AbstractGiftRegistryListOp<RegistryAddress> {
    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_ADDRESS_LIST";
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "GIFT_REGISTRY_NO_ADDRESSES";
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        GiftRegistryMaintModel maintModel =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        List<RegistryAddress> results = new ArrayList<RegistryAddress>();
        for (RegistryAddress address : maintModel.getDataModel().getAddresses()) {
            // Addresses flagged by the delete confirmation stay in the data model but are hidden
            // here.
            if (!RegistryActionType.DELETE.equals(address.getAction())) {
                results.add(address);
            }
        }
        // Sorts by the addresses' natural ordering, so the shown order does not depend on the
        // order in which they were added.
        Collections.sort(results);
        return results.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected void storeData(RegistryAddress argData) {
        // The stored address is the one the delete confirmation prompt reads later.
        setScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ADDRESS, argData);
    }

}
