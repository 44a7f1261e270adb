/*
 * Operation that asks the injected deal space to refresh its promotions and then completes. Any
 * exception from the refresh is logged and swallowed, so the operation still completes normally
 * when the refresh fails.
 */
package dtv.pos.register.refreshpromotions;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.systemcycle.common.RefreshScreenIndicatorsOp;
import dtv.pricing2.DealSpaceGlobal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation reloads the in-store promotions in memory from the database.
 */
public class RefreshPromotionsOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(RefreshPromotionsOp.class);

    @Inject
    private DealSpaceGlobal _dealSpaceGlobal;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            // The refresh runs on the calling thread, so the operation returns only after the
            // refresh finishes or fails.
            this._dealSpaceGlobal.refresh();
        }
        catch (Exception e) {
            logger_.error("Error refreshing promotions.", e);
        }
        return HELPER.completeResponse();
    }
}
