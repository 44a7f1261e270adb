/*
 * Prompts for a card account number and accepts it only when the input resolves to an account
 * event whose type is one of the tenderId parameters. Typed text goes through the
 * EventDiscriminator with those tender ids. An accepted input stores the account number and its
 * entry method in scope. Any other input shows a validation error prompt instead.
 */
package dtv.pos.houseaccount.op;

import dtv.hardware.events.IAccountInputEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * This op is responsible to prompt for the Credit card number. This credit card
 * number might be used for any authorization account transactions like Credit
 * payments.
 */
public class PromptCreditPaymentNumberOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Filled by each tenderId parameter, so several can be given; while it is empty, every entry
     * fails the check below.
     */
    private final Set<String> applicableTenders_ = new HashSet<String>();

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_CREDIT_CARD_INFO";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // No event types are observed by type.
        return new IXstEventType[0];
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("tenderId".equalsIgnoreCase(argName)) {
            applicableTenders_.add(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IAccountInputEvent event;
        // A null event also takes this branch and is rejected by the applicability check below.
        if (((argEvent instanceof IAccountInputEvent) || (argEvent == null))) {
            event = (IAccountInputEvent) argEvent;
        } else {
            // Typed text is wrapped as keyboard input and translated, with the allowed tender ids
            // passed in.
            IXstEvent tmpEvent = EventDiscriminator.getInstance().translateEvent(new KeyboardInput(argEvent
                .getStringData()), applicableTenders_.toArray());
            if (tmpEvent instanceof IAccountInputEvent) {
                event = (IAccountInputEvent) tmpEvent;
            } else {
                event = null;
            }
        }

        // Both parts are required: the input must be an account event, and its account type must
        // be in the configured set.
        if ((event != null) && applicableTenders_.contains(event.getAccountType())) {
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, event.getAccountNumber());
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getInputData().getSourceType());
            return null;
        } else {
            setOpState(null);
            return getPromptResponse(argEvent,
                "VALIDATION_ERROR_MESSAGE",
                new IFormattable[] { _formattables.getTranslatable("_validationFailed") });
        }
    }
}
