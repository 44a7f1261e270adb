/*
 * Adds a detail entry to the current work order account for the scoped tender line or, failing
 * that, the scoped sale line, and stores the new detail in scope under CURRENT_ACCOUNT_DETAIL for
 * later ops. The detail type is read from scope and the date comes from the transaction date
 * provider.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Creates a {@code ICustomerItemAccountDetail} and inserts into an {@code ICustomerItemAccount}
 * that belongs to an {@code ICustomerItemAccountType}.
 */
public class CreateWorkOrderDetailOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransactionLineItem lineItem = null;
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A tender line takes priority when both a tender line and a sale line are in scope; with
        // neither, null is passed to the account helper.
        if (tenderLine != null) {
            lineItem = tenderLine;
        } else {
            lineItem = saleLine;
        }

        ICustomerItemAccountDetail detail = _accountHelper.addAccountItem(_transDateProvider,
                _workOrderHelper.getCurrentWorkOrderAccount(), (CustomerItemAccountDetailType)
                        getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE),
                lineItem);
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        return HELPER.completeResponse();
    }
}
