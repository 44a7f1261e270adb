/*
 * After items are chosen for a new work order account, asks whether to add more items or finish,
 * but only when several items per work order are allowed. On the first call it shows the prompt
 * and moves to POST_PROMPT. The action that comes back then chooses the finish chain or the item
 * menu chain. In single-item mode every call goes straight to the finish chain. Reversing the op
 * clears the account's work item list.
 */
package dtv.pos.workorder.item;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The PromptSelectMoreItemsOp class is an operation that prompts the user to clarify which action shall be taken whether to add more items
 * or finish the adding items process
 */
public class PromptSelectMoreItemsOp extends Operation implements IReversibleOp {
    protected static final IXstDataActionKey RETRY = XstDataActionKey.valueOf("RETRY");
    private static final Logger _logger = LogManager.getLogger(PromptSelectMoreItemsOp.class);
    /**
     * This is a per-instance state object, and handleOpExec compares it by identity.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        boolean allowMultiple = _sysConfig.getAllowMultipleItemsPerWorkOrder();

        // A first call, with no state or no event, shows the prompt only when multiple items are
        // allowed.
        if ((state == null || argEvent == null) && allowMultiple) {
            setOpState(POST_PROMPT);
            return HELPER.getPromptResponse("SELECT_MORE_WORK_ITEMS", new IFormattable[0]);
        }

        // Only an action event after the prompt counts as the user's answer.
        if (state == POST_PROMPT && argEvent instanceof IXstAction) {
            return handlePromptResponse((IXstAction) argEvent);
        }
        // In single-item mode the prompt is never shown, so every call reaches this point and
        // finishes.
        if (!allowMultiple) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_WORK_ORDER_ACCT_FINISH"));
        }

        // Reached when multiple items are allowed but a later call brings something other than an
        // action after the prompt.
        _logger.error("Unexpected event or state " + "state:[" + state + "] event:[" + argEvent + "]");
        return HELPER.errorNotifyResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Undoing this step replaces the account's work item relationships with an empty list,
        // dropping every item added; with no current account it only completes.
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        if (account != null) {
            account.setWorkItemsRelationship(new ArrayList<>());
        }
        return HELPER.completeResponse();
    }

    /**
     * Handles the input from a prompt response.
     *
     * @param argAction
     * @return IOpResponse
     */
    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        OpChainKey chainKey = null;
        // Continue goes to the finish chain, retry goes back to the item menu to add another item,
        // and any other key is logged as an error.
        if (key == FormConstants.CONTINUE)  {
            chainKey = OpChainKey.valueOf("ADD_NEW_WORK_ORDER_ACCT_FINISH");
        } else if (key == RETRY) {
            chainKey = OpChainKey.valueOf("WORK_ORDER_ITEM_MENU");
        } else {
            _logger.error("data action key not expected!  possible misconfiguration? " + key);
            return HELPER.errorNotifyResponse();
        }
        return HELPER.getCompleteStackChainResponse(chainKey);
    }
}
