/*
 * Decides visibility for estimate tasks by walking the task details of the current work order
 * account, fetched through the inherited _workOrderHelper with the flag true. The first detail
 * whose parent account is in progress denies at once; otherwise the first detail not in the pickup
 * state grants. A null or empty list, or one where every detail is in pickup, falls through to a
 * denial.
 */
package dtv.pos.shared.visibilityrules;

import dtv.data2.access.IDataModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.Iterator;
import java.util.List;

public class AnyEstimateWorkOrderTaskCheck extends AbstractAnyWorkOrderLineItemCheck {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        List<? extends IDataModel> acctDetails = this.getDetailItems();
        if (acctDetails != null && !acctDetails.isEmpty()) {
            Iterator<? extends IDataModel> it = acctDetails.iterator();
            while (it.hasNext()) {
                ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail)it.next();
                // The parent account is tested on each pass before the detail's own state, so an
                // in-progress account denies even when a later detail would grant.
                if (detail.getParentCustItemAccount().getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.IN_PROGRESS.getName())) {
                    return AccessLevel.DENIED;
                }

                if (!detail.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP.getName())) {
                    return AccessLevel.GRANTED;
                }
            }
        }

        return AccessLevel.DENIED;
    }

    @Override
    protected List<? extends ICustomerItemAccountDetail> getDetailItems() {
        IWorkOrderAccount account = this._workOrderHelper.getCurrentWorkOrderAccount();
        return this._workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(account, true);
    }

}
