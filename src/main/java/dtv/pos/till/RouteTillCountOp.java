package dtv.pos.till;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

/**
 * This capability is concerned about starting the correct tender count based on the status code Uncounted - Beginning
 * Tender Count Begincount - Closing Tender Count.
 * Any other status won't start a count
 */
public class RouteTillCountOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // CURRENT_SESSION must already be set, or reading its status fails.
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        IOpResponse response = null;

        // UNCOUNTED starts the beginning count and BEGINCOUNT starts the closing count logic. Any
        // other status completes without starting a count.
        if (SessionStatusCode.UNCOUNTED.matches(session.getStatusCode())) {
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("STARTING_COUNT"));
        } else if (SessionStatusCode.BEGINCOUNT.matches(session.getStatusCode())) {
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CLOSING_COUNT_LOGIC"));
        } else {
            response = HELPER.completeResponse();
        }
        return response;
    }

}
