/*
 * Updates wish lists after a retail sale. Each non-voided, non-return sale line tagged with a
 * wish-list registry ID is handled in one of two ways. Either the sale is recorded against that
 * list through the registry helper, or, when the line's DELETE_FROM_LIST flag is set, the item is
 * queued for removal. Queued items are grouped per registry ID and deleted with one call per list
 * after every line is processed. Any helper failure ends the op at once with the WISH_LIST_OFFLINE
 * prompt.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SellWishListItemsOp extends Operation
{
    private static final Logger _logger = LogManager.getLogger(SellWishListItemsOp.class);

    @Inject private RegistryHelper _registryHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = trans.getCustomerParty();
        List<ISaleReturnLineItem> saleLines = trans.getLineItems(ISaleReturnLineItem.class);
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

        //Map of wish list and list of items that are to be deleted entirely
        Map<Long,List<CustomerItem>> wishListMap = new HashMap<>();

        for( ISaleReturnLineItem saleLineItem : saleLines )
        {
            String wishListProp = saleLineItem.getStringProperty(CustomerItem.ItemType.WISH_LIST_ITEM.
                    toString());


            // Untagged, voided and returned lines are all skipped, so only live sale lines linked
            // to a list change it.
            if  (wishListProp != null && !saleLineItem.getVoid() && !saleLineItem.getReturn())
            {
                // The property must hold a numeric registry ID; otherwise Long.valueOf throws
                // NumberFormatException.
                Long wishListRegId = Long.valueOf(wishListProp);

                if (saleLineItem.getBooleanProperty("DELETE_FROM_LIST"))
                {
                    // The queued entry is a new CustomerItem for the line's item with quantity
                    // zero, the same zero-quantity form that ConfirmDeleteWishListItemOp passes to
                    // deleteRegistryItem.
                    CustomerItem regItem = new CustomerItem(saleLineItem.getItem());
                    regItem.setQuantity(BigDecimal.ZERO);
                    // Groups deletions by list. For example, flagged lines a and b on list 7 and c
                    // on list 9 give {7: [a, b], 9: [c]}, which means two delete calls.
                    List<CustomerItem> wishListItems= wishListMap.get(wishListRegId);
                    if (wishListItems == null)
                    {
                        wishListItems = new ArrayList<>();
                    }
                    wishListItems.add(regItem);
                    wishListMap.put(wishListRegId,wishListItems);
                }
                else
                {
                    try
                    {
                        //update list
                        _registryHelper.sellOrReturnRegistryItem(wishListRegId, trans, customer,
                                saleLineItem.getItemId(), saleLineItem.getQuantity(), false, userId);
                    } catch (Exception ex)
                    {
                        _logger.error("An exception was thrown when attempting update the wish list", ex);
                        return HELPER.getCompletePromptResponse("WISH_LIST_OFFLINE");
                    }
                }
            }
        }

        // HashMap iteration order is not defined, so lists are processed in no fixed order. A
        // failure leaves the remaining lists untouched.
        for(Map.Entry<Long,List<CustomerItem>> entry : wishListMap.entrySet())
        {
            try
            {
                _registryHelper.deleteRegistryItem(entry.getKey(), entry.getValue(), userId);
            }

            catch (Exception ex)
            {
                _logger.error("An exception was thrown when attempting delete items from the wish list",ex);
                return HELPER.getCompletePromptResponse("WISH_LIST_OFFLINE");
            }

        }
        return HELPER.completeResponse();
    }
}
