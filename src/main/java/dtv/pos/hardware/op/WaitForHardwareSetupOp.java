/*
 * Blocks until the hardware manager reports that startup has finished. If startup produced
 * messages, it shows them in a prompt along with a help-desk phone number; otherwise it completes.
 * Answers to that prompt arrive as data actions. RETRY restarts the hardware and checks the new
 * messages the same way, and any other action ends the op. Both ways of completing mark the op
 * cancelable first, while the prompt way moves the op into the messages-prompt state instead.
 */
package dtv.pos.hardware.op;

import dtv.hardware.HardwareStartupMessages;
import dtv.hardware.IHardwareMgr;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.ResourceType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Renders data (startup messages) provided by HardwareMgr, if any exist. Otherwise the op
 * completes.
 */
public class WaitForHardwareSetupOp extends Operation {

    /**
     * Matched by reference (==) against the incoming action key in handleDataAction.
     */
    protected static final IXstDataActionKey RETRY = XstDataActionKey.valueOf("RETRY");
    protected static final Logger adminLogger_ = LogManager.getLogger("dtv.xstore.hardware.init");
    protected final IOpState HARDWARE_MSGS_PROMPT = new dtv.pos.framework.op.OpState("HARDWARE_MSGS_PROMPT");
    @Inject
    private IHardwareMgr _hardwareMgr;

    public WaitForHardwareSetupOp() {
        super(false);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Any data action is treated as a reply to the messages prompt. Every other event,
        // including the first call, starts the wait for startup.
        if (argEvent instanceof IXstDataAction) {
            return handleDataAction((IXstDataAction) argEvent);
        }

        return handleInitialState();
    }

    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey() == RETRY) {
            HardwareStartupMessages msgs = _hardwareMgr.restart();
            return handleStartupMessages(msgs);
        }

        // Only RETRY triggers another attempt; any other key from the prompt finishes the op.
        setCancelable(true);
        return HELPER.completeResponse();
    }

    protected IOpResponse handleInitialState() {
        HardwareStartupMessages msgs = _hardwareMgr.waitForStartupComplete();
        return handleStartupMessages(msgs);
    }

    protected IOpResponse handleStartupMessages(HardwareStartupMessages argMsgs) {
        if (argMsgs.hasMessages()) {
            setOpState(HARDWARE_MSGS_PROMPT);
            // The translatable comes from the inherited formattables and is pointed at the phone
            // resource bundle, so the prompt shows the help-desk number.
            IResourceFormattable helpDeskPhoneNumber = (IResourceFormattable) _formattables.getTranslatable("_generalHelpDesk");
            helpDeskPhoneNumber.setResourceBundleName(ResourceType.PHONE.getPropertyKey());
            // The messages also go to the hardware-init admin log at error level each time they
            // are shown, including after every retry.
            adminLogger_.error(argMsgs);
            return HELPER.getPromptResponse("HARDWARE_STARTUP_MSGS", argMsgs, helpDeskPhoneNumber);
        }

        setCancelable(true);
        return HELPER.completeResponse();
    }

}
