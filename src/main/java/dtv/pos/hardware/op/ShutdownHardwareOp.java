/*
 * Shuts down the hardware manager and clears the hardware configuration, completing the operation
 * even when shutdown fails.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shuts down the hardware manager
 * 
 */
public class ShutdownHardwareOp
    extends Operation {

    private static final Logger logger_ = LogManager.getLogger(ShutdownHardwareOp.class);

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Shut down hardware
     * @param argAction argument action
     * @return a response
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argAction) {
        try {
            _hardwareMgr.shutdown(false);
        } catch (Exception ex) {
            // Shutdown failures are logged and swallowed so that the operation still returns a
            // completed response.
            logger_.error("CAUGHT EXCEPTION", ex);
        } finally {
            // Configuration is cleared whether or not shutdown threw.
            HardwareConfigMgr.clear();
        }
        return HELPER.completeResponse();
    }
}
