/*
 * Shows a message that digital cart items will be removed and records the answer in
 * REMOVE_CUST_LIST_ITEMS: true for ACCEPT and false for any other action key. The op completes
 * either way.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class NotifyRemoveDigitalCartOp extends AbstractPromptOp{

    @Override
    public String getDefaultPromptKey() {
        return "REMOVING_DIGITAL_CART_MESSAGE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();

        // Accepted
        if (key == XstDataActionKey.ACCEPT) {
            setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
        }
        else {
            setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, false);
        }
        return HELPER.completeResponse();
    }

}
