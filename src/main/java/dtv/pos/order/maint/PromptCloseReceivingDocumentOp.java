/*
 * Adds a question about additional order items to the close-document prompt. A YES to the base
 * close prompt on a qualifying document moves the op to POST_ORDER_PROMPT and shows the
 * additional-order prompt. A NO to that prompt completes the op, and any other answer goes on to
 * the base close handling.
 */
package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.receive.op.PromptForCloseDocumentOp;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.order.OrderHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class PromptCloseReceivingDocumentOp extends PromptForCloseDocumentOp {

    /**
     * This is the prompt key shown in the POST_ORDER_PROMPT state.
     */
    private String ORDER_CONFIRM_ADDITIONAL_ORDER = "ORDER_CONFIRM_ADDITIONAL_ORDER";
    private final IOpState POST_ORDER_PROMPT = new OpState("POST_ORDER_PROMPT");
    
    @Inject
    private InventoryHelper _inventoryHelper;
    @Inject
    private OrderHelper _orderHelper;

    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (POST_ORDER_PROMPT.equals(getOpState())) {
            // In this state, the event is assumed to be the data action answering the
            // additional-order prompt.
            IXstDataAction action = (IXstDataAction) argEvent;
            if (XstDataActionKey.NO.equals(action.getActionKey())) {
                // no additional order, complete the operation
                return HELPER.completeResponse();
            }
            // Continue with the standard close handling without prompting for an additional order again
            return super.handleDataAction(action);
        }
        
        // In any other state, execution follows the base close-document flow.
        return super.handleOpExec(argEvent);
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only the base POST_PROMPT state is intercepted. Every other state and answer falls
        // through to the superclass unchanged.
        if (POST_PROMPT.equals(getOpState())) {
            if (XstDataActionKey.YES.equals(argAction.getActionKey())
                    && isPromptAdditionalOrderItems()) {
                setOpState(POST_ORDER_PROMPT);
                return HELPER.getPromptResponse(ORDER_CONFIRM_ADDITIONAL_ORDER, new IFormattable[0]);
            }
        }
        return super.handleDataAction(argAction);
    }
    
    
    /**
     * The document qualifies only when its type enables additional-order prompting, its receiving
     * order is not yet complete for this retail location, and its subtype is exactly ORDER. The
     * conditions are checked in that order, so the completeness lookup runs only for enabled
     * types.
     */
    protected boolean isPromptAdditionalOrderItems() {
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _inventoryHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());

        if (docType.isPromptAdditionalOrderItems()
                && !_orderHelper.isReceivingOrderComplete(doc, _stationState.getRetailLocationId())
                && doc.getDocumentSubtypeCode().equals("ORDER")) {
            return true;
        }
        return false;
    }
}
