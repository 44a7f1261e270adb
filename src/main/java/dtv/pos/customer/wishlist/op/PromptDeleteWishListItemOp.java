/*
 * Feeds the shared delete-customer-item prompt with the items of the current wish list and the
 * WISH_LIST_ITEM type name, shown under the DELETE_WISH_LIST_ITEM prompt key.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractDeleteCustItemListPromptOp;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class PromptDeleteWishListItemOp extends AbstractDeleteCustItemListPromptOp
{
    public String getDefaultPromptKey()
    {
        return "DELETE_WISH_LIST_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList()
    {
        // CURRENT_WISH_LIST must be set in scope, or the getItems call fails on a null reference.
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        return wishList.getItems();
    }

    @Override
    protected String getCustItemProperty()
    {
        return CustomerItem.ItemType.WISH_LIST_ITEM.toString();
    }
}
