/*
 * Re-sets the type code of the account detail in CURRENT_ACCOUNT_DETAIL to its own value, so that
 * a data model update fires after a change. The operation applies only while such a detail is in
 * scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/**
 * Used to refresh the Customer Account Detail after a change has been made.
 * 
 *
 */
public class RefreshCustomerAcctDetailOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_DETAIL);
        // cause a data model update
        detail.setTypeCode(detail.getTypeCode());

        // Completes immediately, since the re-set above is the only work done.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_DETAIL);
        // Without a scoped detail there is nothing to refresh, so the operation is skipped.
        if (detail != null) {
            return true;
        } else {
            return false;
        }
    }

}
