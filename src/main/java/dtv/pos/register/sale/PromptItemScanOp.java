/*
 * Item scan prompt for a sale that refuses item input while ItemMixingHelper says sale items are
 * not allowed in the current transaction. In that case the disabled prompt key is shown instead.
 * On its first run the op also picks up a preemptive item scan event left in scope. It moves to
 * POST_PROMPT so that the stored event is handled as the prompt's input, and clears the event so
 * it is used only once.
 */
package dtv.pos.register.sale;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderMgr;
import dtv.pos.register.AbstractValidationItemScanOp;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Extended {@link AbstractValidationItemScanOp} that disables item input when sale items are not allowed in the
 * current transaction.
 */
public class PromptItemScanOp
extends AbstractValidationItemScanOp {
    /**
     * Only item input is observed, and handleOpExec checks incoming events against this same
     * array.
     */
    protected static final IXstEventType[] EVENTS = new IXstEventType[]
        { InputType.INPUT_ITEM };
    
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    @Inject
    protected OrderMgr _orderMgr;
    
    public PromptItemScanOp() {
    	super(true);
    }
    
    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "SALE_ITEM_SCAN";
    }
    
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /* (non-Javadoc)
     * @see dtv.pos.common.AbstractItemScanOp#getPromptResponse(dtv.pos.iframework.event.IXstEvent, java.lang.String, dtv.i18n.IFormattable[])
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        String promptKey = argPromptKey;
        // Only the prompt key changes; the prompt arguments pass through unchanged.
        if(disableInput(argEvent)) {
            promptKey = "SALE_ITEM_SCAN_DISABLED";
        }
        return super.getPromptResponse(argEvent, promptKey, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IXstEvent result = argEvent;
        if (argEvent != null) {
            for (IXstEventType type : getObservedEvents()) {
                // Item input that arrives while sale items are not allowed is replaced by null, so
                // the scan is not processed as an item.
                if (argEvent.getType().equals(type) && disableInput(argEvent)) {
                    return super.handleOpExec(null);
                }
            }
        }

        // Check for preemptive Events. The call to super.handleOpExec(..) does not know about them
        if (getOpState() == null) {
            ItemScanEvent event = (ItemScanEvent)getScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT);
            if (event != null) {
                result = event;
                // Setting POST_PROMPT skips showing the prompt, so the superclass handles the
                // stored scan event as the response.
                setOpState(POST_PROMPT);
                // Cleared so the same scan is not used again on a later run.
                clearScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT);
            }
        }

        return super.handleOpExec(result);
    }

    /**
     * The event argument is not used; the result depends only on the transaction currently in
     * scope.
     */
    protected boolean disableInput(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        return !_itemMixingHelper.isItemAllowedInTransaction(SaleItemType.SALE, trans);
    }
    
}
