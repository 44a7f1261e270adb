/*
 * Reuses the digital cart purchase prompt for ordering, with its own prompt key. It filters the
 * inherited prompt list to drop items whose options disallow ordering. When the list is empty, it
 * completes the current chain instead of showing an empty-list prompt.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Prompt and ordering operation for Digital Cart
 */
public class PromptOrderDigitalCartOp extends PromptPurchaseDigitalCartOp {

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_DIGITAL_CART_ITEM";
    }

    @Override
    protected String getEmptyListPromptKey() {
        // No empty-list message key; the empty case is handled by the response below.
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] list = super.getPromptList(argEvent);
        List<CustomerItem> newList = new ArrayList<>();
        for (Object element : list) {
            CustomerItem regItem = (CustomerItem) element;
            // For example, a cart of three items where one disallows ordering yields two prompt
            // rows, in their original order.
            if (!regItem.getItem().getOptions().getDisallowOrder()) {
                newList.add(regItem);
            }
        }
        return newList.toArray();
    }

}
