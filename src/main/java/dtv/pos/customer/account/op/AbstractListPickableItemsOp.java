/*
 * Lists the customer account details that can be picked up and stores the user's choice under
 * ITEM_ACCOUNT_PICKUP_LIST in scope. Subclasses supply the candidates through getPickableItemList,
 * which feeds the prompt list and is read again when a data action arrives. A single chosen row
 * comes through handlePromptResponse. Accept, select-all and exit actions come through
 * handleDataAction.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AbstractListPickableItemsOp. This Op lists the account items that can be picked up.
 */
public abstract class AbstractListPickableItemsOp extends AbstractListPromptOp {
    protected static final IXstDataActionKey SELECT_ALL =
            XstDataActionKey.valueOf("SELECT_ALL");

    protected static final String NO_SELECTED_PICKABLE_ITEMS = "NO_SELECTED_PICKABLE_ITEMS";

    public String getDefaultPromptKey() {
        return "CUST_ACCOUNT_PICKUP_LIST";
    }

    /*
     * Put the selected account detail on scope.
     */
    @SuppressWarnings("unchecked")
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The scoped list is filled here only when nothing has set it yet, so a list already
        // stored by a data action is kept. One selected detail becomes a one-element list, and
        // event data of any other type leaves the scope unset.
        if (getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST) == null && argEvent != null) {
            List<ICustomerItemAccountDetail> pickupItems = new ArrayList<>(1);
            Object data = argEvent.getData();
            if (data instanceof ICustomerItemAccountDetail) {
                pickupItems.add((ICustomerItemAccountDetail) data);
                setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, pickupItems);
            }
        }
        return HELPER.completeResponse();
    }

    protected String getEmptyListPromptKey() {
        return "NO_PICKABLE_ITEMS";
    }

    /**
     * Method to get the List of pickable lines. Called in get Prompt List of the AbstractListPrompt
     * Op.
     * 
     * @return the pickable account details
     */
    protected abstract List<ICustomerItemAccountDetail> getPickableItemList();

    /*
     * Uses the pickable items supplied by the subclass as the prompt list.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ICustomerItemAccountDetail> items = getPickableItemList();
        // A null list from the subclass gives a null prompt list rather than an empty array.
        if (items != null) {
            return items.toArray();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        List<ICustomerItemAccountDetail> pickableItems = getPickableItemList();
        List<ICustomerItemAccountDetail> pickupItems = new ArrayList<>(pickableItems.size());
        if (key.equals(XstDataActionKey.ACCEPT)) {
            Object[] data = argAction.getDataSet();
            // An accept with no selected rows switches to the error-message state and shows the
            // NO_SELECTED_PICKABLE_ITEMS prompt instead of storing an empty list.
            if (data == null || data.length == 0) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse(NO_SELECTED_PICKABLE_ITEMS, new IFormattable[0]);
            }
            for (Object o : data) {
                // Selected entries that are not account details are dropped, so three rows holding
                // one other object store two details.
                if (o instanceof ICustomerItemAccountDetail) {
                    pickupItems.add((ICustomerItemAccountDetail) o);
                }
            }
        } else if (key == SELECT_ALL) {
            // Select-all stores the subclass's own list object, not a copy.
            pickupItems = pickableItems;
        } else if (key == FormConstants.EXIT) {
            return HELPER.silentErrorResponse();
        }

        // Any key other than accept, select-all or exit reaches this line too, and it stores the
        // still-empty list.
        setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, pickupItems);
        return HELPER.completeResponse();
    }
}
