/*
 * Removes the scoped current item from the registry held by the station's gift registry model. The
 * registry helper is called first with the registry ID and a one-element list. Only if that call
 * succeeds is the first case-insensitive match on item ID removed from the local list, after which
 * the list is refreshed. Either failure returns an error response and leaves the local list
 * unchanged.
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
import dtv.util.StringUtils;
import dtv.xst.crm.exceptions.InvalidRegistryItemException;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Collections;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Delete an item from a gift registry
 *
 */
public class DeleteGiftRegistryItemOp
        extends Operation {
    private static final Logger _logger = LogManager.getLogger(DeleteGiftRegistryItemOp.class);

    @Inject
    protected RegistryHelper _registryHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel registry = maintModel.getDataModel();
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        CustomerItem custItem = new CustomerItem(item);
        // The item sent to the helper carries a quantity of zero.
        custItem.setQuantity(BigDecimal.ZERO);
        try {
            // Unlike the add path, the helper receives the registry ID here rather than the
            // registry model.
            _registryHelper.deleteRegistryItem(registry.getRegistryId(), Collections.singletonList(custItem), userId);
        } catch (InvalidRegistryItemException ex) {
            _logger.error("Invalid registry item", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_giftRegistryInvalidRegistryItem"));
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_giftRegistryUpdateItemFailed"));
        }
        // The match is only recorded inside the loop. Removing it afterwards keeps the list from
        // being changed while it is being iterated.
        CustomerItem deletedItem = null;
        for (CustomerItem registryItem : registry.getItems()) {
            if (StringUtils.equivalentIgnoreCase(registryItem.getItemId(), item.getItemId())) {
                deletedItem = registryItem;
                break;
            }
        }
        // If no local entry matches, the list is left as it was but is still refreshed on the next
        // line.
        if (deletedItem != null) registry.getItems().remove(deletedItem);
        maintModel.updateListItems();
        return HELPER.completeResponse();
    }
}
