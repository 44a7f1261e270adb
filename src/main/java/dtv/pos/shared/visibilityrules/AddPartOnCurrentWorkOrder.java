/*
 * Decides whether parts can be added to the current work order by checking the account state first
 * and then the part detail lines from getDetailItems. Unlike the shared work order line item
 * check, which denies an empty list, this rule grants when the order has no parts at all.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

/**
 * This Visibility rule returns GRANTED or DENIED depending on whether parts
 * may be added to the current work order
 *
 */
public class AddPartOnCurrentWorkOrder extends AnyPartOnCurrentWorkOrderCheck {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IWorkOrderAccount acct = _workOrderHelper.getCurrentWorkOrderAccount();
        if (acct == null || acct.getCustAccountStateCode() == null) {
            return AccessLevel.DENIED;
        }

        boolean badAccountStatus = acct.getCustAccountStateCode()
                .equalsIgnoreCase(CustomerAccountStateType.IN_PROGRESS.getName())
                || acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName());
        // An account that is in progress or ready for pickup is denied before any parts are read,
        // whatever state those parts are in.
        if (badAccountStatus) {
            return AccessLevel.DENIED;
        }

        List<? extends ICustomerItemAccountDetail> acctDetails = getDetailItems();
        // A null or empty parts list grants.
        if (acctDetails == null || acctDetails.isEmpty()) {
            return AccessLevel.GRANTED;
        } else {
            // Grants at the first part whose state is not pickup, compared case-insensitively; for
            // example, two parts both in the pickup state end in DENIED, while one pickup part
            // plus one in any other state gives GRANTED.
            for (ICustomerItemAccountDetail detail : acctDetails) {
                if (!detail.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP.getName())) {
                    return AccessLevel.GRANTED;
                }
            }
        }

        return AccessLevel.DENIED;
    }

    /**
     * Supplies every part on the current work order account as the detail lines that the check
     * walks.
     */
    @Override
    protected List<? extends ICustomerItemAccountDetail> getDetailItems() {
        return _workOrderHelper.getAllPartsOnCurrentWorkOrderAccount();
    }
}
