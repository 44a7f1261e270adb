/*
 * Marks each account detail in the scoped pickup list as picked up and stamps the current
 * account's last activity date with the transaction date. isOperationApplicable skips the op when
 * the list is missing or empty, which keeps handleOpExec's loop from reading a null list.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

public class UpdateItemStatusPickedOp
    extends Operation {

    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ICustomerItemAccountDetail> pickedItems =
            (List<ICustomerItemAccountDetail>) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        ICustomerAccount account =
            _accountHelper.getCurrentAccount(
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        for (ICustomerItemAccountDetail detail : pickedItems) {
            // The state code is set from the type's name, and every detail in the list is updated
            // without checking its previous state.
            detail.setStateCode(CustomerItemAccountDetailStateType.PICKUP.getName());
        }
        // The date comes from the inherited transaction date provider and is set once, after all
        // details have been updated.
        account.setLastActivityDate(_transDateProvider.getDate());
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        List<ICustomerItemAccountDetail> pickedItems =
            (List<ICustomerItemAccountDetail>) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        return pickedItems != null && !pickedItems.isEmpty();
    }
}
