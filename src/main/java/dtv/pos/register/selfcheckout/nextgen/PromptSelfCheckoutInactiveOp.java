/*
 * Shows the inactive self-checkout prompt with every light off and starts a security check for the
 * ACTIVATE_SELF_CHECKOUT privilege. Two paths lead there: the ACTIVATE data action, or an employee
 * card scan, which is first stored in scope as SCANNED_EMPLOYEE_CARD. Both go through
 * handleAuthorizeActivation, which switches the op to SECURITY_PROCESSING before returning a
 * multi-step authorization response.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.lights.ILightsManager;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityRequest;

import javax.inject.Inject;

/**
 * Prompt for authorization to activate the self-checkout if employee card scanned.
 */
public class PromptSelfCheckoutInactiveOp extends AbstractPromptOp implements IXstEventObserver
{
    /**
     * Compared against each incoming data action's key.
     */
    private static final IXstDataActionKey ACTIVATE = XstDataActionKey.valueOf("ACTIVATE");
    /**
     * Employee card input is the only event type returned for observation.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_EMPLOYEE_CARD};

    @Inject
    private ILightsManager _lightsMgr;

    @Override
    public String getDefaultPromptKey()
    {
        return "ACTIVATE_SELF_CHECKOUT";
    }

    @Override
    public IXstEventType[] getObservedEvents()
    {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent)
    {
        // Any other action key is left to the base handler.
        if (argEvent.getActionKey().equals(ACTIVATE))
        {
            return handleAuthorizeActivation();
        }

        return super.handleDataAction(argEvent);
    }

    /**
     * Turn off lights
     *
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent)
    {
        // Lights go off before the base prompt is shown.
        _lightsMgr.turnOffAllLights();
        return super.handleInitialState(argEvent);
    }

    /**
     * {@inheritDoc}
     * Sets the employee card scanned part of scoped values
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent)
    {
        if (argEvent instanceof EmployeeCardEvent)
        {
            EmployeeCardEvent ece = (EmployeeCardEvent) argEvent;
            // The card event is put in scope before the authorization request is returned.
            setScopedValue(ValueKeys.SCANNED_EMPLOYEE_CARD, ece);
            return handleAuthorizeActivation();
        }

        return super.handlePromptEvent(argEvent);
    }

    /**
     * Process authorization of activation
     *
     * @return response to send
     */
    private IOpResponse handleAuthorizeActivation()
    {
        // The op state changes before the request is returned, so the op is in SECURITY_PROCESSING
        // when the security step answers.
        setOpState(SECURITY_PROCESSING);
        String[] privs = new String[]{"ACTIVATE_SELF_CHECKOUT"};

        // A single privilege is requested, with null passed as the second argument.
        return HELPER.getSecurityAuthorizeResponse(privs, null, ISecurityRequest.AuthenticationStyle.MULTI_STEP);
    }
}
