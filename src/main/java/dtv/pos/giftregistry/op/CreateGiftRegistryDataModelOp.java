/*
 * Starts a new gift registry. It builds a registry data model that is marked published and typed
 * as a gift registry, makes the selected customer its primary owner through the registry helper,
 * and installs it in the station's gift registry model.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Creates the data model for adding a new registry
 *
 */
public class CreateGiftRegistryDataModelOp
        extends Operation {
    @Inject
    protected RegistryHelper _registryHelper;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.GIFT_REGISTRY);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        RegistryDataModel registry = new RegistryDataModel();
        registry.setPublished(true);
        registry.setRegistryType(RegistryType.GIFT_REGISTRY.toString());
        // The owner is built from the customer in the SELECTED_CUSTOMER scoped value, so that
        // value has to be set earlier in the chain.
        RegistryOwner owner = _registryHelper.createRegistryOwner(customer);
        owner.setPrimary(true);
        registry.addOwner(owner);
        // The data model is installed before updateListItems so that the refresh reads the new
        // registry rather than the previous one.
        maintModel.setDataModel(registry);
        maintModel.updateListItems();
        return HELPER.completeResponse();
    }
}
