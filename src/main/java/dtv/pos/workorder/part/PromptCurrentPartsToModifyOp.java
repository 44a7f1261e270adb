package dtv.pos.workorder.part;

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
 * This class will aggregate all the current parts, and a list prompt will be issued. Also, set
 * the selected account detail and line item to context.
 */
public class PromptCurrentPartsToModifyOp extends AbstractListPromptOp
{
    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * @return The default promptKey of the list to display.
     */
    @Override
    public String getDefaultPromptKey()
    {
        return "CURRENT_WORK_ORDER_PARTS";
    }

    /**
     * Runs when return from prompt; if data was returned, puts the selected account detail and its
     * line item in scope, otherwise just continues.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // Any non-null data is cast to an account detail. A null event or null data continues with
        // scope unchanged.
        if (argEvent != null && argEvent.getData() != null)
        {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            // Unlike the line item prompt, this one does not set CURRENT_ITEM.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) detail.getRetailLineItem());
        }

        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey()
    {
        return "CURRENT_WORK_ORDER_PART_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        List<ICustomerItemAccountDetail> currentPartList = _workOrderHelper.getAllPartsOnCurrentWorkOrderAccount();
        // Only parts on the current work order account are offered, read again on each call.
        return currentPartList.toArray();
    }

    @Override
    protected boolean showListIfOne()
    {
        // Returning true shows the list even when the account has a single part.
        return true;
    }
}
