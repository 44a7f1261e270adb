/*
 * Builds the list of current wish-list items offered for purchase, leaving out items already rung
 * up from this same list. It scans the transaction's sale lines for a WISH_LIST_ITEM property that
 * holds the list's registry ID, and collects the item IDs of non-voided matches. It then filters
 * the wish-list items against those IDs. Subclasses can turn the exclusion off by overriding
 * shouldExcludeItemsAlreadyOnTransaction.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractPurchaseCustItemListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class PromptPurchaseWishListOp extends AbstractPurchaseCustItemListPromptOp
{
    public String getDefaultPromptKey()
    {
        return "PURCHASE_WISH_LIST_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList()
    {
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        return wishList.getItems();
    }

    @Override
    protected String getCustItemProperty()
    {
        // Returns the enum name, which is the same key the sale-line lookup below uses to read the
        // registry ID.
        return CustomerItem.ItemType.WISH_LIST_ITEM.name();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        //Don't allow customer items that were added to the wish list to be purchased again
        //if they are already on the sale
        Stream<CustomerItem> custItemListStream = getCustItemList().stream();

        //Only sale lines that came from the current wish list are considered
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        long wishListId = wishList.getRegistryId();

        if (shouldExcludeItemsAlreadyOnTransaction())
        {
            List<String> custItemsIdsOnTransaction = new ArrayList<>();
            // With no transaction, the ID list stays empty and every wish-list item is offered.
            IPosTransaction trans = _transactionScope.getTransaction();

            if ( trans != null)
            {
                List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);

                for (ISaleReturnLineItem saleLineItem : saleLineItems)
                {
                    String wishListProp = saleLineItem.getStringProperty(getCustItemProperty());
                    if (wishListProp != null)
                    {
                        // The property is parsed as a long registry ID, and a non-numeric value
                        // throws NumberFormatException. For example, with list 1001 current, a
                        // line tagged "1001" is collected and a line tagged "1002" is not.
                        long saleWishListId = Long.parseLong(saleLineItem.getStringProperty(CustomerItem.ItemType.WISH_LIST_ITEM.name()));
                        if (saleWishListId == wishListId && !saleLineItem.getVoid()) //don't filter if line was voided
                        {
                            custItemsIdsOnTransaction.add(saleLineItem.getItemId());
                        }
                    }
                }
            }

            // Wish-list items whose IDs match a collected ID are dropped through
            // containsIgnoringCase. For example, with item X from this list on the sale and items
            // X and Y on the list, only Y is offered.
            custItemListStream =
                    custItemListStream.filter(custItem -> !containsIgnoringCase(custItemsIdsOnTransaction,custItem.getItemId()));
        }

        return custItemListStream.toArray();
    }


    @Override
    protected boolean shouldExcludeItemsAlreadyOnTransaction()
    {
        return true;
    }
}
