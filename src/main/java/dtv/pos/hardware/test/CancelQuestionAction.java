/*
 * Cancels the question on the hardware manager's question device, on the action's worker thread.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;

import javax.inject.Inject;

public class CancelQuestionAction extends AbstractTestAction {
    private static final long serialVersionUID = 1L;
    @Inject
    private IHardwareMgr _hardwareMgr;

    CancelQuestionAction() {
        super("test cancel question");
    }

    @Override
    public Void call() throws Exception {
        _hardwareMgr.getQuestionDevice().cancelQuestion();
        return null;
    }
}
