package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;

import javax.inject.Inject;

/**
 * Restarts the hardware manager.
 */
public class ResetHardwareTestAction 
        extends AbstractTestAction {
    private static final long serialVersionUID = 1L;

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Constructor.
     */
    ResetHardwareTestAction() {
        super("reset hardware");
    } // end of ResetHardwareTestAction()

    /**
     * {@inheritDoc}
     * @see dtv.pos.hardware.test.AbstractTestAction#call()
     */
    @Override
    public Void call() throws Exception {
        // Depends on _hardwareMgr having been injected. An instance built by plain construction
        // holds null and fails here.
        _hardwareMgr.restart();
        return null;
    } // end of call()

} // end of class ResetHardwareTestAction
