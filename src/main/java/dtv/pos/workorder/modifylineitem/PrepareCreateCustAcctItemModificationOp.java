/*
 * Takes each task line on the current work order account in turn and puts it in scope as the
 * current account detail and sale line before the base iterating handler runs for it. Unlike the
 * price-type op, it sets no chain key, price or price status.
 */
package dtv.pos.workorder.modifylineitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class PrepareCreateCustAcctItemModificationOp extends AbstractIteratingOp<ICustomerItemAccountDetail>
{

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    @SuppressWarnings("unchecked")
    protected List<ICustomerItemAccountDetail> getObjects(IXstEvent argEvent)
    {
        return _workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount(),
                        false);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ICustomerItemAccountDetail argObj)
    {
        _workOrderHelper.getCurrentWorkOrderAccount();
        ISaleReturnLineItem woli = (ISaleReturnLineItem) argObj.getRetailLineItem();

        // Each detail overwrites the previous one's values, so both must be set before
        // super.handleObject.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, argObj);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, woli);

        return super.handleObject(argEvent, argObj);
    }
}
