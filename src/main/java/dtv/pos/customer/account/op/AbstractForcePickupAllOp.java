/*
 * Decides which pickable item account details to place in scope as the pickup list. On the first
 * call it enters POST_PROMPT, then either stores a single pickable item directly or shows a
 * prompt. The next call, made with the prompt's action, stores the whole list on YES, returns a
 * silent error on NO, and reports an error for any other key. Any other non-null state and event
 * pair is logged and reported as an error. Subclasses supply the list and may override the prompt
 * key.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.layaway.pickup.ForcePickupAllOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Put the responsibility for calculating the length of the detail list and rendering
 * in sub-classes so as to share the base-class decision tree.
 *
 */
public abstract class AbstractForcePickupAllOp
    extends Operation {

    private static final Logger _logger = LogManager.getLogger(ForcePickupAllOp.class);
    /**
     * Each op instance has its own state object, and handleOpExec compares it by identity.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // A null state or a null event marks a first entry.
        if (state != null && argEvent != null) {
            if (state == POST_PROMPT && argEvent instanceof IXstAction) {
                return handlePromptResponse((IXstAction) argEvent);
            }
            _logger.error("Unexpected event or state state:[" + state + "] event:[" + argEvent + "]");
            return HELPER.errorNotifyResponse();
        }

        // The state is set before the prompt so that the prompt's response lands in the
        // POST_PROMPT branch.
        setOpState(POST_PROMPT);

        List<ICustomerItemAccountDetail> pickableItems = getPickableItemList();
        // getPickableItemList must not return null here. An empty list does not count as one item,
        // so it leads to the prompt.
        if (pickableItems.size() == 1) {
            setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, pickableItems);
            return HELPER.completeResponse();
        }
        else {
            return HELPER.getPromptResponse(getForcePickAllPromptKey());
        }
    }

    protected String getForcePickAllPromptKey() {
        return "FORCE_PICKUP_ALL";
    }

    protected abstract List<ICustomerItemAccountDetail> getPickableItemList();

    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        if (key == XstDataActionKey.YES) {
            // The list is fetched again here rather than reused from the first call.
            setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, getPickableItemList());
            return HELPER.completeResponse();
        }
        if (key == XstDataActionKey.NO) {
            return HELPER.silentErrorResponse();
        }
        else {
            _logger.error("data action key not expected!  possible misconfiguration? " + key);
            return HELPER.errorNotifyResponse();
        }
    }
}
