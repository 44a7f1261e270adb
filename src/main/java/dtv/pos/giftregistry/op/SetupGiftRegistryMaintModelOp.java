package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.math.BigDecimal;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Operation for initializing the gift registry maintenance model with current registry and setting the actual price on
 * the items in the registry.
 */
public class SetupGiftRegistryMaintModelOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IModeController mc = _modeProvider.get();
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) mc.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        // The registry must be in scope. A null registry is set on the model first and then throws
        // in the loop.
        RegistryDataModel registry = getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY);

        maintModel.setDataModel(registry);

        // Set actual price on registry item.
        for (CustomerItem registryItem: registry.getItems()) {
            // The price is fetched again for every item on each run and overwrites any price
            // already on the registry item.
            BigDecimal price = PriceProvider.getActualPrice(registryItem.getItemId()).getPrice();
            registryItem.setPrice(price);
        }

        return HELPER.completeResponse();
    }

}
