package dtv.pos.register;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Shows the startup screen view.
 */
public class ShowStartupScreenViewOp
        extends Operation {
    /**
     * Shows the startup screen.
     *
     * @param argEvent An event provided to display the startup screen.
     * @return The response.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Shows the startup form with a null model and completes in the same response.
        return HELPER.getCompleteShowFormResponse("STARTUP_SCREEN_VIEW", null);
    }
}
