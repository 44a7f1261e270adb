package dtv.pos.workorder.modifylineitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists every line item on the current work order account and puts the chosen one in scope.
 */
public class PromptWorkOrderLineItemToModifyOp extends AbstractListPromptOp
{
    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * @return The default promptKey of the list to display.
     *
     */
    @Override
    public String getDefaultPromptKey()
    {
        return "CURRENT_WORK_ORDER_LINE_ITEM";
    }

    /**
     * Runs when return from prompt; if an account detail was selected, puts it, its line item and
     * its item in scope.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // Only an account detail selection is stored. A null event or any other data completes
        // with scope unchanged.
        if (argEvent != null && argEvent.getData() instanceof ICustomerItemAccountDetail)
        {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());
            // CURRENT_ITEM is set here as well, taken from the same line item as
            // CURRENT_SALE_LINE.
            setScopedValue(ValueKeys.CURRENT_ITEM, ((ISaleReturnLineItem) detail.getRetailLineItem()).getItem());
        }

        return HELPER.completeResponse();
    }

    /**
     * Get the list of account details that could be selected.
     *
     * @return
     *         all line items on the current work order account.
     */
    @SuppressWarnings("unchecked")
    protected List<ICustomerItemAccountDetail> getAccountDetailsForPrompt(IXstEvent argEvent)
    {
        return _workOrderHelper
                        .getAllLineItemsOnCurrentWorkOrderAccount();
    }

    @Override
    protected String getEmptyListPromptKey()
    {
        return "CURRENT_WORK_ORDER_LINE_ITEM_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        @SuppressWarnings("unchecked")
        List<ICustomerItemAccountDetail> currentList = _workOrderHelper.getAllLineItemsOnCurrentWorkOrderAccount();
        // The list is read again from the current account on each call.
        return currentList.toArray();
    }

    @Override
    protected boolean showListIfOne()
    {
        // Returning true shows the prompt even when the account holds a single line item.
        return true;
    }
}
