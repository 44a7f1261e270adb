/*
 * Lets the user pick a price code for the current work order account from the helper's list of
 * price codes and stores the choice on that account. The list comes from getPromptList. The
 * selection arrives as event data in handlePromptResponse, which also records a modify-price
 * activity code in scope so that later steps can tell what kind of change was made.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderPriceCode;

import javax.inject.Inject;

/**
 * This operation is used to modify a work order price code.
 *
 */
public class PromptModifyPriceCodeOp extends AbstractListPromptOp {

    @Inject
    protected WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_PRICE_CODE";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // The event data is cast without a check, so every entry in the prompt list must be an
        // IWorkOrderPriceCode.
        account.setWorkOrderAccountPriceCode((IWorkOrderPriceCode)argEvent.getData());
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE, CustomerItemAccountActivityCodeType.MODIFY_PRICE);
        return HELPER.completeResponse();
    }

    /**
     * @return   key for empty list prompt
     */
    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * @param argEvent 
     * @return   prompt list
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _workOrderHelper.getWorkOrderPriceCodes().toArray();
    }

    /**
     * @return   true always
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
