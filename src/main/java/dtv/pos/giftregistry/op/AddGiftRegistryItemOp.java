/*
 * Adds the scoped current item, at the entered quantity, to the registry held by the station's
 * gift registry model, then mirrors that change in the model. The registry helper is called first
 * with a one-element list. Only if that call succeeds is the local item list changed: a matching
 * entry (same item ID, ignoring case) gets the new desired quantity and becomes the selection, or
 * else a new priced entry is appended and the list is refreshed. Either failure returns an error
 * response and leaves the local list untouched.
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
import dtv.pos.pricing.PriceProvider;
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
 * Adds the selected item with the entered quantity to the current gift registry.
 *
 */
public class AddGiftRegistryItemOp
        extends Operation {
    private static final Logger _logger = LogManager.getLogger(AddGiftRegistryItemOp.class);

    @Inject
    protected RegistryHelper _registryHelper;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel registry = maintModel.getDataModel();
        BigDecimal desiredQty = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        CustomerItem itemToAdd = new CustomerItem(item);
        itemToAdd.setQuantity(desiredQty);
        // The invalid-item case maps to its own message, and any other failure maps to the generic
        // update-failed message.
        try {
            _registryHelper.addRegistryItem(registry, Collections.singletonList(itemToAdd), userId);
        } catch (InvalidRegistryItemException ex) {
            _logger.error("Invalid registry item", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_giftRegistryInvalidRegistryItem"));
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_giftRegistryUpdateItemFailed"));
        }
        boolean found = false;
        // Only the first match is updated. For example, if the registry already holds "abc" and
        // the current item is "ABC", that entry's desired quantity changes and no second entry is
        // added.
        for (CustomerItem registryItem : registry.getItems()) {
            if (StringUtils.equivalentIgnoreCase(registryItem.getItemId(), item.getItemId())) {
                registryItem.setDesiredQuantity(desiredQty);
                maintModel.setSelection(registryItem);
                found = true;
                break;
            }
        }
        // The new entry's price comes from the actual-price lookup. The list refresh happens only
        // in this branch, while the match branch changes just the quantity and selection.
        if (!found) {
            CustomerItem registryItem = new CustomerItem(item);
            registryItem.setDesiredQuantity(desiredQty);
            BigDecimal price = PriceProvider.getActualPrice(item.getItemId()).getPrice();
            registryItem.setPrice(price);
            registry.getItems().add(registryItem);
            maintModel.updateListItems();
        }
        return HELPER.completeResponse();
    }
}
