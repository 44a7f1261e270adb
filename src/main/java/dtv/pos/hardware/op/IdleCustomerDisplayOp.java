package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * An operation used to tell the customer display to go to idle
 */
public class IdleCustomerDisplayOp extends Operation {

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Tells the customer display to go into idle mode
     *
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argAction) {

        // Without a customer display nothing is sent, but the op still completes.
        IDtvCustDisplay display = _hardwareMgr.getCustDisplay();
        if (display != null) {
            display.idleDisplay();
        }

        return HELPER.completeResponse();
    }
}
