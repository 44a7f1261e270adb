/*
 * Self checkout variant of the register selling group check. An error-prompt state after the base
 * validation switches the lane lights to show a problem. The error prompt comes from the base only
 * when the associate check says to run; otherwise it is SELLING_GROUP_ERROR.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.lights.ILightsManager;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class ValidateSellingGroupOp extends dtv.pos.register.ValidateSellingGroupOp {

    private IsAssociateLoggedIn _isAssociateLoggedIn = new IsAssociateLoggedIn();
    @Inject private ILightsManager _lightsMgr;

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        IOpResponse response = super.runValidationCheck(argEvent, argFailedPrompt);

        // The state is read after the base call so it reflects the outcome of that validation.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            _lightsMgr.changeLightsToIndicateProblem();
        }

        return response;
    }

    @Override
    protected String getErrorPromptKey(IXstEvent argEvent) {
        if (_isAssociateLoggedIn.shouldRun()) {
            return super.getErrorPromptKey(argEvent);
        }
        return "SELLING_GROUP_ERROR";
    }

    /**
     * Returns false for every failure, so failure messages are never treated as passive.
     */
    protected boolean isValidationFailureMessagePassive() {
        return false;
    }
}
