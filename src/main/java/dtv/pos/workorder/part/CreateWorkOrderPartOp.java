package dtv.pos.workorder.part;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Creates a work order part line item for the current item and adds it to the work order.
 *
 */
public class CreateWorkOrderPartOp extends Operation
{
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Without a current item, no line item is built and nothing is put in scope. The error
        // message is returned instead.
        if (currentItem != null)
        {
            // Generate the line item and put it in scope as the current sale line.
            ISaleReturnLineItem trlItem = ItemLocator.getLocator().getSaleLineItem(currentItem,
                SaleItemType.WORK_ORDER, false, true, (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD));
            // The sale line and detail type are both in scope before handleAddOrderItem starts the
            // add chain.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, trlItem);
            // The account detail type is always PART for lines this op creates.
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.PART);

            return (handleAddOrderItem());
        }
        else
        {
            return (handleError());
        }
    }

    /**
     * Gets the error response for when no current item is in scope.
     * 
     * @return Error response for when no current item is in scope.
     */
    protected IOpResponse handleError()
    {
        return (HELPER.getErrorResponse(_formattables.getSimpleFormattable("_workorderPromptMsg38")));
    }

    /**
     * Handles adding the work order item.
     * 
     * @return The response from the ADD_WORK_ORDER_ITEM chain.
     */
    protected IOpResponse handleAddOrderItem()
    {
        // CreateWorkOrderPartBackOfficeOp overrides this to start ADD_WORK_ORDER_ITEM_BACKOFFICE
        // instead.
        return (HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_WORK_ORDER_ITEM")));
    }
}
