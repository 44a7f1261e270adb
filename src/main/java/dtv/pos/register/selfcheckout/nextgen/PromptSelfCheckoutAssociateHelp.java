package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.lights.ILightsManager;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompt the user that associate help has been requested.
 */
public class PromptSelfCheckoutAssociateHelp extends AbstractPromptOp
{
    @Inject
    private ILightsManager _lightsMgr;

    /**
     * This key is compared against each incoming action in handleDataAction.
     */
    private IXstDataActionKey CALL_CANCEL = XstDataActionKey.valueOf("CALL_CANCEL");

    @Override
    public String getDefaultPromptKey()
    {
        return "ASSOCIATE_HELP";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        return HELPER.completeResponse();
    }

    /**
     * If action happens to be cancel call, change lights back to ok for station
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent)
    {
        // Only cancelling the call resets the lights. Every other action keeps the problem
        // indication, and super handles the action in both cases.
        if (CALL_CANCEL.equals(argEvent.getActionKey()))
        {
            _lightsMgr.changeLightsToIndicateOk();
        }
        return super.handleDataAction(argEvent);
    }

    /**
     * Changes lights to indicate a problem.
     *
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent)
    {
        // The lights signal a problem as soon as the op starts, before super shows the prompt.
        _lightsMgr.changeLightsToIndicateProblem();
        return super.handleInitialState(argEvent);
    }
}
