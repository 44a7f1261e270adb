package dtv.pos.workorder.pickup;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Creates a customer item account detail for the current tender or sale line item during the work order pickup workflow
 */
public class CreatePickupTenderWorkOrderLineItemOp extends Operation {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransactionLineItem lineItem = getLineItem();
        // Records the line as a PAYMENT_TENDER detail on the current work order account.
        ICustomerItemAccountDetail detail = _accountHelper.addAccountItem(_transDateProvider,
                    _workOrderHelper.getCurrentWorkOrderAccount(),
                    CustomerItemAccountDetailType.PAYMENT_TENDER, lineItem);
        // Later ops in the chain read the new detail from this scoped value.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Skipped when neither a tender line nor a sale line is in scope, so addAccountItem never
        // gets a null line.
        return getLineItem() != null;
    }

    /**
     * Gets the line item from the scope
     *
     * @return the current tender line item, otherwise the current sale line item, or null if there is neither
     */
    protected IRetailTransactionLineItem getLineItem() {
        // A tender line wins when both are in scope. The value under CURRENT_TENDER_LINE must be
        // an ITenderLineItem or this cast fails.
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        return tenderLine != null ? tenderLine : (IRetailTransactionLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    }

}
