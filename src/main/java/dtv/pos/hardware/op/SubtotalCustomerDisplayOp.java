/*
 * Puts the customer display into subtotal mode when the hardware manager returns one, and always
 * completes.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Switches the customer display into subtotal mode.
 */
public class SubtotalCustomerDisplayOp extends Operation {

    @Inject
    private IHardwareMgr _hardwareMgr;
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IDtvCustDisplay display = _hardwareMgr.getCustDisplay();
        // When no display is returned, the step is skipped rather than failing.
        if (display != null) {
            display.subtotalMode(true);
        }

        return HELPER.completeResponse();
    }
}
