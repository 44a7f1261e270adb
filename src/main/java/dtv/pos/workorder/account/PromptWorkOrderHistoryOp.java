/*
 * Shows the current work order account's journal entries as a list, for viewing only. Choosing an
 * entry writes nothing to the account or to scope.
 */
package dtv.pos.workorder.account;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerAccountJournal;

import java.util.List;

import javax.inject.Inject;

/**
 * This operation prompts user with a list of work order history.
 *
 */
public class PromptWorkOrderHistoryOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_HISTORY";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * @return   WORK_ORDER_HISTORY_NOT_AVAILABLE
     */
    protected String getEmptyListPromptKey() {
        // Names the prompt used when the account has no journals.
        return "WORK_ORDER_HISTORY_NOT_AVAILABLE";
    }

    /**
     * @param argEvent
     * @return   prompt list
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The journals are shown in the list's own order; a null list from the account would throw
        // a NullPointerException at toArray.
        List<ICustomerAccountJournal> journals = _workOrderHelper.getCurrentWorkOrderAccount().getJournals();
        return journals.toArray();
    }

    /**
     * @return   true always.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
