/*
 * Copies the event's payload into scoped values so later operations can read what was selected. An
 * account detail also exposes its retail line item as the current sale line, while a work item is
 * stored on its own.
 */
package dtv.pos.workorder;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Stores the selected account detail or work item in the scoped values.
 */
public class GetSelectedAccountDetailOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null event, or data of any other type, sets nothing, and the operation still
        // completes.
        if (argEvent != null) {
            if (argEvent.getData() instanceof ICustomerItemAccountDetail) {
                ICustomerItemAccountDetail acctDetail = (ICustomerItemAccountDetail) argEvent.getData();
                setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, acctDetail);
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) acctDetail.getRetailLineItem());

            } else if (argEvent.getData() instanceof IWorkItem) {
                setScopedValue(ValueKeys.CURRENT_WORK_ITEM, (IWorkItem) argEvent.getData());
            }
        }
        return HELPER.completeResponse();
    }
}
