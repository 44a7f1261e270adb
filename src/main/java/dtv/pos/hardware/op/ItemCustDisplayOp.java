package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Takes the customer display out of subtotal mode, if a customer display is present.
 */
public class ItemCustDisplayOp extends Operation {

    @Inject
    private IHardwareMgr _hardwareMgr;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Having no customer display is not an error; the op completes either way.
        IDtvCustDisplay display = _hardwareMgr.getCustDisplay();
        if (display != null) {
            display.subtotalMode(false);
        }
        return HELPER.completeResponse();
    }
}
