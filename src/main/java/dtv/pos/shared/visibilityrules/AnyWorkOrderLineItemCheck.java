/*
 * Overrides getDetailItems with a new list holding every part of the current work order account
 * followed by its task line items. The tasks are fetched with the same false flag that
 * AnyTaskOnCurrentWorkOrderCheck uses.
 */
package dtv.pos.shared.visibilityrules;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.List;

public class AnyWorkOrderLineItemCheck extends AbstractAnyWorkOrderLineItemCheck {

    @Override
    protected List<ICustomerItemAccountDetail> getDetailItems() {
        List<ICustomerItemAccountDetail> acctDetails = new ArrayList<>();
        acctDetails.addAll(this._workOrderHelper.getAllPartsOnCurrentWorkOrderAccount());
        acctDetails.addAll(this._workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(this._workOrderHelper.getCurrentWorkOrderAccount(), false));
        return acctDetails;
    }
}
