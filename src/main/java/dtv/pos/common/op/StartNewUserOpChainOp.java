/*
 * Reads the incoming application's data from scope and looks up the chain it names for a new user.
 * When a chain is named, it returns a complete response that carries a request to run that chain.
 * When none is named, it logs an error and returns an error-notify response.
 */
package dtv.pos.common.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.RunChainRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This operation starts the new user chain configured by the new application.
 */
public class StartNewUserOpChainOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(StartNewUserOpChainOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ApplicationData newAppData = (ApplicationData) getScopedValue(ValueKeys.NEW_APP_DATA);
        // newAppData is dereferenced without a check, so a null value in scope would throw
        // NullPointerException here; only a null chain key is handled as a configuration error.
        OpChainKey newUserOpChainKey = newAppData.getNewUserOpChainKey();
        IOpResponse response;
        if (newUserOpChainKey == null) {
            String error = "No chain configured to execute for a new user to this application!";
            logger_.error(error);
            response = HELPER.errorNotifyResponse();
        } else {
            // The run request travels on the completed response rather than being run here; it
            // uses the START_NEW_APP action type, a null second argument and the current mode
            // controller's event router.
            RunChainRequest startNewApprequest = new RunChainRequest(newUserOpChainKey,
                    null, XstChainActionType.START_NEW_APP,
                    ((IModeController) _modeProvider.get()).getEventRouter(), true);
            response = HELPER.completeResponse();
            response.appendOpRequest(startNewApprequest);
        }
        return response;
    }
}
