/*
 * Shows the REMOVING_WISH_LIST_MESSAGE prompt and records the answer in REMOVE_CUST_LIST_ITEMS:
 * true for ACCEPT and false for any other action. The op completes after either answer, leaving
 * later steps to read the flag.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class NotifyRemoveWishListOp extends AbstractPromptOp
{
    public String getDefaultPromptKey()
    {
        return "REMOVING_WISH_LIST_MESSAGE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        IXstActionKey key = ( (IXstDataAction)argEvent).getActionKey();

        if ( key == XstDataActionKey.ACCEPT )
        {
            setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
        }
        else
        {
           setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, false);
        }

        return HELPER.completeResponse();
    }
}
