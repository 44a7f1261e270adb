/*
 * Puts the location's store safe session into scope as CURRENT_SESSION so later ops act on the
 * safe. When no safe session is found it logs an error and returns an error-notify response,
 * leaving scope unchanged.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetStoreSafeSessionOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(GetStoreSafeSessionOp.class);
    /** The injected TillHelper */
    @Inject
    private TillHelper _tillHelper;

    /**
     * @see dtv.pos.iframework.op.Operation#handleOpExec(IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Get store safe session and add it to scope
        ISession session = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        if (session == null) {
            logger_.error("No valid store safe session exists.");
            return HELPER.errorNotifyResponse();
        }
        // Replaces whatever current session was already in scope.
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return HELPER.completeResponse();
    }

}
