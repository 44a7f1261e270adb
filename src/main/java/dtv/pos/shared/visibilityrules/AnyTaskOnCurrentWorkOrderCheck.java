/*
 * Overrides getDetailItems to return the task line items of the current work order account,
 * passing false where AnyEstimateWorkOrderTaskCheck passes true.
 */
package dtv.pos.shared.visibilityrules;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

public class AnyTaskOnCurrentWorkOrderCheck extends AbstractAnyWorkOrderLineItemCheck {

    @Override
    protected List<? extends ICustomerItemAccountDetail> getDetailItems() {
        IWorkOrderAccount account = this._workOrderHelper.getCurrentWorkOrderAccount();
        return this._workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(account, false);
    }
}
