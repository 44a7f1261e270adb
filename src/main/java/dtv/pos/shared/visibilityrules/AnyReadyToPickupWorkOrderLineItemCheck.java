/*
 * Grants visibility only when a current work order account exists and its state code matches
 * READY_TO_PICKUP, ignoring case.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

public class AnyReadyToPickupWorkOrderLineItemCheck extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    public AnyReadyToPickupWorkOrderLineItemCheck() {
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        // The null test short-circuits, so a missing account denies without reading a state code;
        // a state code differing from the type's name only in letter case still grants.
        if (account != null && account.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName())) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
