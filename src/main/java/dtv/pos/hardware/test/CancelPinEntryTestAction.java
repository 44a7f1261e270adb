/*
 * Aborts PIN entry on the hardware manager's PIN pad, on the action's worker thread.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.ppad.IDtvPinPad;

import javax.inject.Inject;

public class CancelPinEntryTestAction extends AbstractTestAction {
    private static final long serialVersionUID = 1L;
    @Inject private IHardwareMgr _hardwareMgr;  

    public CancelPinEntryTestAction() {
        super("test cancel PIN entry");
    }
    
    @Override
    public Void call() throws Exception {
        IDtvPinPad pp = _hardwareMgr.getPinPad();
        pp.abortPinEntry();
        return null;
    }
}
