package dtv.pos.register.selfcheckout;

import dtv.hardware.events.ItemScanEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Hands an item scanned at the lane's welcome screen (kept by
 * {@link dtv.pos.register.selfcheckout.nextgen.PromptSelfCheckoutMainOp} as
 * {@link ValueKeys#PREEMPTIVE_ITEM_SCAN_EVENT}) on to the lane's item prompt that follows: the scan
 * is routed again, so that the item prompt takes it as the sale's first item, as it takes any scan.
 */
public class RouteWelcomeScanOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ItemScanEvent event = getScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT);
        clearScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT);
        // queued: the item prompt, shown next, takes it
        _modeProvider.get().getEventRouter().fireEvent(event);
        return HELPER.completeResponse();
    }

    /** Runs only when an item was scanned at the welcome screen. */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT) != null;
    }
}
