package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * This base operation is responsible for force picking up associated items.
 *
 */
public abstract class AbstractForcePickupAllAssociatedOp
    extends Operation {

    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * Compares pickable and picked up items and adds the non-void children and the parents of the
     * picked up items to the pickup list.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<? extends ICustomerItemAccountDetail> pickableItems = getPickableItemList();
        // Two copies of the pickup list are made. The loop reads pickedItems while additions go to
        // pickedItemsNew, so the set being iterated is never changed. The linked sets keep the
        // original order and drop duplicates.
        @SuppressWarnings("unchecked")
        Collection<ICustomerItemAccountDetail> pickupList = (Collection<ICustomerItemAccountDetail>) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        if (pickupList == null) {
            return HELPER.completeResponse();
        }
        Set<ICustomerItemAccountDetail> pickedItems = new LinkedHashSet<>(pickupList);
        Set<ICustomerItemAccountDetail> pickedItemsNew = new LinkedHashSet<>(pickupList);
        // Related items are added only while fewer items are picked than are pickable. Otherwise
        // the list is stored back unchanged apart from removing duplicates.
        if (pickableItems != null && pickedItems != null && pickableItems.size() > pickedItems.size()) {
            for (ICustomerItemAccountDetail pickedItem : pickedItems) {
                for (ICustomerItemAccountDetail child : _accountHelper.getChildDetails(pickedItem)) {
                    // Void children are never added. A parent is added whatever its state.
                    if (!CustomerItemAccountDetailStateType.VOID.matches(child.getStateCode())) {
                        pickedItemsNew.add(child);
                    }
                }
                ICustomerItemAccountDetail parentDetail = _accountHelper.getParentDetail(pickedItem);
                if (parentDetail != null) {
                    pickedItemsNew.add(parentDetail);
                }
            }

        }
        // The scoped value is replaced with a new list even when nothing was added.
        setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, new ArrayList<>(pickedItemsNew));
        return HELPER.completeResponse();
    }

    /**
     * This method is responsible for telling a list of items available to force pickup.
     * @return the item details available to pick up
     */
    protected abstract List<ICustomerItemAccountDetail> getPickableItemList();
}
