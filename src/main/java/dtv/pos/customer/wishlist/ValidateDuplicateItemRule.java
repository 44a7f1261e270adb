/*
 * Fails validation with the "_duplicateWishListItems" message when the item in CURRENT_ITEM
 * already appears on the wish list in CURRENT_WISH_LIST, matching by item ID. Both values are read
 * from scope, so they must be set before validate runs.
 */
package dtv.pos.customer.wishlist;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.itm.IItem;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class ValidateDuplicateItemRule extends AbstractValidationRule
{
    @Override
    public IValidationResult validate()
    {
        IValidationResult result = IValidationResult.SUCCESS;
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        List<CustomerItem> cvItemList = wishList.getItems();
        IItem itemToAdd = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        // IDs are compared with equals, so case matters. An empty item list never matches, so the
        // rule succeeds.
        boolean isDuplicate =
                cvItemList.stream().anyMatch(cvWishListItem -> cvWishListItem.getItemId().equals(itemToAdd.getItemId()));
        if (isDuplicate)
        {
            result = SimpleValidationResult.getFailed("_duplicateWishListItems");
        }
        return result;
    }
}
