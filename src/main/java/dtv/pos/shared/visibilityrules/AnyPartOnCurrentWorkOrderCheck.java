/*
 * Overrides getDetailItems to return every part on the current work order account, as given by the
 * inherited _workOrderHelper.
 */
package dtv.pos.shared.visibilityrules;

import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

public class AnyPartOnCurrentWorkOrderCheck extends AbstractAnyWorkOrderLineItemCheck {

    @Override
    protected List<? extends ICustomerItemAccountDetail> getDetailItems() {
        return this._workOrderHelper.getAllPartsOnCurrentWorkOrderAccount();
    }
}
