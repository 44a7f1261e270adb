/*
 * Lets the operator switch to another of the customer's wish lists. The prompt lists every entry
 * of WISH_LISTS except the current one, and the chosen list is stored as CURRENT_WISH_LIST and
 * announced with a wish-list-updated event.
 */
package dtv.pos.customer.wishlist.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.util.List;
import java.util.stream.Collectors;

public class PromptWishListSelectionOp extends AbstractListPromptOp
{
    public String getDefaultPromptKey()
    {
        return "WISH_LIST_SELECTION";
    }


    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // Only the first selected element is used, so the data set must be non-empty and hold
        // RegistryDataModel objects.
        Object[] selected = argEvent.getDataSet();
        RegistryDataModel wishList = (RegistryDataModel)selected[0];
        setScopedValue(ValueKeys.CURRENT_WISH_LIST, wishList);

        Eventor eventor = new DefaultEventor(CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR);
        eventor.post(CustomerUtil.CUSTOMER_WISH_LIST_UPDATED, wishList);

        return HELPER.completeResponse();
    }

    protected String getEmptyListPromptKey()
    {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        RegistryDataModel currentWishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        List<RegistryDataModel> wishLists = (List)getScopedValue(ValueKeys.WISH_LISTS);
        // Lists are excluded by registry ID. For example, with lists 1, 2 and 3 and list 2
        // current, the prompt shows 1 and 3. CURRENT_WISH_LIST and WISH_LISTS must both be in
        // scope.
        List<RegistryDataModel> wishListToPrompt = wishLists.stream().
                filter(line -> currentWishList.getRegistryId() != line.getRegistryId()).collect(Collectors.toList());
        return wishListToPrompt.toArray();
    }
}
