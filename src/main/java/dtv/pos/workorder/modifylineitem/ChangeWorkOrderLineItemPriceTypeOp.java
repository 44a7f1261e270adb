/*
 * Reprices every task line on the current work order account. getObjects collects the task account
 * details, and getChainKey names the CHANGE_WORK_ORDER_PRICE_TYPE chain for every one of them. For
 * each detail, handleObject marks the price as keyboard-entered and gives a work order line the
 * account's price code as its price status. It then puts the detail, its line and any matching
 * task price in scope before deferring to the base handler.
 */
package dtv.pos.workorder.modifylineitem;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.query.results.WorkOrderTaskSearchResult;

import java.util.List;

import javax.inject.Inject;

public class ChangeWorkOrderLineItemPriceTypeOp extends AbstractIteratingOp<ICustomerItemAccountDetail>
{

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, ICustomerItemAccountDetail argObj)
    {
        return OpChainKey.valueOf("CHANGE_WORK_ORDER_PRICE_TYPE");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<ICustomerItemAccountDetail> getObjects(IXstEvent argEvent)
    {
        return _workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount(),false);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ICustomerItemAccountDetail argObj)
    {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // The cast assumes each detail holds a sale/return line; only the price status step below
        // checks for the work order subtype.
        ISaleReturnLineItem woli = (ISaleReturnLineItem) argObj.getRetailLineItem();
        woli.setPriceEntryMethodCode(HardwareType.forUse("KEYBOARD", "KEYBOARD").getName());
        if (woli instanceof IWorkOrderLineItem)
        {
            ((IWorkOrderLineItem) woli).setPriceStatus(account.getWorkOrderAccountPriceCode().getPriceCode());
        }

        // These are set before super.handleObject so that the chain for this detail reads this
        // detail and line, not the previous one.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, argObj);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, woli);

        WorkOrderTaskSearchResult res = _workOrderHelper.getWorkOrderTask(account.getWorkOrderAccountCategory().getCategoryId(), account.getWorkOrderAccountPriceCode().getPriceCode(), woli.getItem().getItemId());
        // When no task matches the category, price code and item, ENTERED_ITEM_PRICE is not
        // updated for this detail.
        if (res != null) {
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, _workOrderHelper.getTaskPrice(res).getTaskPartPrice());
        }

        return super.handleObject(argEvent, argObj);
    }
}
