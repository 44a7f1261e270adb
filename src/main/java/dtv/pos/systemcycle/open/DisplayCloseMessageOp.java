/*
 * On open, shows the retail location's stored closing message as a one-argument prompt and
 * completes on any response. The applicability check both decides whether the prompt is shown and
 * loads the message into a field. getPromptArgs therefore relies on isOperationApplicable having
 * run first on the same instance.
 */
package dtv.pos.systemcycle.open;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Display the closing message on open for the retail location, if any.
 * 
 */
public class DisplayCloseMessageOp
extends AbstractPromptOp {

    @Inject
    private SystemCycleHelper _systemCycleHelper;
    /**
     * Filled by isOperationApplicable; stays null when the setting is off or no message exists.
     */
    private String closingMsg_;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "DISPLAY_CLOSING_MESSAGE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any response ends the op, since the prompt only shows the message.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // When the user-captured message setting is off, the message is not fetched and the op is
        // skipped. A non-null but empty message would still make the op applicable.
        if (_sysConfig.displayUserCapturedMsg()) {
            closingMsg_ = _systemCycleHelper.getClosingMessage(_stationState.getRetailLocationId());
            if (closingMsg_ != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] {_formattables.getLiteral(closingMsg_)};
    }
}
