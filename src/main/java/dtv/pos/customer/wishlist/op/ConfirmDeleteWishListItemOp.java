/*
 * Handles the answer to the prompt that confirms removing the selected items from the current wish
 * list. On YES, it zeroes the quantity of each item in SELECTED_CUST_LIST_ITEMS and hands those
 * items to the registry helper for deletion. It then drops them from the in-memory list in
 * CURRENT_WISH_LIST and posts a wish-list-updated event. Any other answer sets
 * REMOVE_CUST_LIST_ITEMS to false.
 */
package dtv.pos.customer.wishlist.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfirmDeleteWishListItemOp extends AbstractPromptOp
{
    private static final Logger _logger = LogManager.getLogger(ConfirmDeleteWishListItemOp.class);

    @Inject
    private RegistryHelper _registryHelper;

    public String getDefaultPromptKey()
    {
        return "REMOVE_WISH_LIST_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // The cast assumes the prompt response is an IXstDataAction, and YES is matched by
        // identity with the constant.
        IXstActionKey key = ( (IXstDataAction)argEvent).getActionKey();

        if ( key == XstDataActionKey.YES )
        {
            RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
            List<CustomerItem> wishListItems = wishList.getItems();

            List<CustomerItem> itemsToDelete = (List)getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
            String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            // The quantities are zeroed on the same objects that are passed to deleteRegistryItem,
            // before that call is made.
            itemsToDelete.stream().forEach(custItem -> custItem.setQuantity(BigDecimal.ZERO));

            try
            {
                _registryHelper.deleteRegistryItem(wishList.getRegistryId(), itemsToDelete, userId);

                //update current wish list on screen
                for (CustomerItem delete : itemsToDelete)
                {
                    // List.remove matches by equals; an item with no match in the list is skipped
                    // without error.
                    wishListItems.remove(delete);
                }

                Eventor eventor = new DefaultEventor(CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR);
                eventor.post(CustomerUtil.CUSTOMER_WISH_LIST_UPDATED, wishList);
            }

            catch (Exception ex)
            {
                // On failure, the in-memory list is left unchanged and no event is posted,
                // although the quantities were already set to zero. The WISH_LIST_OFFLINE prompt
                // is returned instead of completing.
                _logger.error("An exception was thrown when attempting delete items from the wish list",ex);
                return HELPER.getPromptResponse("WISH_LIST_OFFLINE");
            }

        }
        else
        {
            setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, false);
        }

        return HELPER.completeResponse();
    }
}
