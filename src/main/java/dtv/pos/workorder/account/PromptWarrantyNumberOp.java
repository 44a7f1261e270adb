/*
 * Copies the warranty number entered at the prompt onto every work item of the current work order
 * account, then hands control to the inherited warranty prompt handling. The number is read from
 * scope under the entered-warranty-number key, not from the event, so it must be stored there
 * before handlePromptResponse runs. The step applies only when an account exists and its price
 * code asks for a warranty number.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderPriceCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts for a warranty number
 *
 */
public class PromptWarrantyNumberOp extends dtv.pos.warranty.info.PromptWarrantyNumberOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        Iterator<IWorkItem> workItems = account.getWorkItemsRelationship().iterator();
        List<IWorkItem> newItems = new ArrayList<IWorkItem>();
        while (workItems.hasNext()) {
            IWorkItem item = workItems.next();
            item.setWarrantyNumber(warrantyNbr);
            newItems.add(item);
        }
        // The rebuilt list holds the same item objects in their original order and is set back as
        // the account's work item relationship.
        account.setWorkItemsRelationship(newItems);
        return super.handlePromptResponse(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        if (account != null) {
            IWorkOrderPriceCode code = account.getWorkOrderAccountPriceCode();
            if (code != null) {
                applicable = code.getPromptForWarrantyNumber();
            }
        }
        return applicable;
    }

}
