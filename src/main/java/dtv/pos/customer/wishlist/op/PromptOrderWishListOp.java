/*
 * Reuses the wish-list purchase prompt for ordering. It takes the already filtered purchase list
 * and drops items whose options disallow ordering. There is no empty-list prompt key; the
 * empty-list response completes the current chain instead of prompting.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class PromptOrderWishListOp extends PromptPurchaseWishListOp
{
    @Override
    public String getDefaultPromptKey()
    {
        return "ORDER_WISH_LIST_ITEM";
    }

    @Override
    protected String getEmptyListPromptKey()
    {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse()
    {
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        // The inherited filter runs first. For example, with three wish-list items where one is
        // already on the sale from this list and one disallows ordering, one item remains.
        Object list[] = super.getPromptList(argEvent);
        List<CustomerItem> newList = new ArrayList<>();
        for ( Object element: list)
        {
            CustomerItem regItem = (CustomerItem)element;
            if (!regItem.getItem().getOptions().getDisallowOrder())
            {
                newList.add(regItem);
            }
        }

        return newList.toArray();
    }
}
