/*
 * Prompt operation that asks the user to confirm when a configured validation rule fails. The rule
 * is picked by the validatorId parameter, matched case-insensitively, and looked up in the
 * injected ValidationsFactory. isOperationApplicable runs the rule and shows the prompt only on a
 * failed result, whose message becomes the prompt argument. Answering NO backs up, and any other
 * action completes.
 */
package dtv.pos.flight.op;

import dtv.i18n.IFormattable;
import dtv.pos.flight.validation.ValidationsFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResult;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FlightAskConfirmationPromptOp - Prompts based on a configured validation
 */
public class FlightAskConfirmationPromptOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(FlightAskConfirmationPromptOp.class);
    private static String VALIDATOR_PARAM = "validatorId";

    /**
     * Stays null until setParameter receives validatorId with a known rule; while it is null the
     * op is never applicable.
     */
    private AbstractValidationRule _validationRule;
    @Inject
    private ValidationsFactory _factory;

    @Override
    public String getDefaultPromptKey() {
        return "AIRSIDE_CONFIRMATIONS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstDataAction action = (IXstDataAction) argEvent;
        // Only the NO key backs up; every other action key completes.
        if (XstDataActionKey.NO.equals(action.getActionKey())) {
            return HELPER.getBackupResponse();
        } else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        // Guards getPromptArgs, which uses the rule without a null check.
        if (_validationRule == null) {
            return false;
        }

        // The prompt only appears when the configured validation fails.
        IValidationResult result = _validationRule.validate();
        // The rule is validated again in getPromptArgs, so it runs twice per display and the
        // message shown comes from the second run.
        return super.isOperationApplicable() && !result.isValid();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Any other parameter name is passed on to the superclass.
        if (argName.equalsIgnoreCase(VALIDATOR_PARAM)) {
            _validationRule = _factory.getValidationRule(argValue);
            if (_validationRule == null) {
                // An unknown id leaves the rule null, replacing any earlier one, so the op is
                // skipped and only this warning records it.
                logger_.warn("Validation ".concat(argValue).concat(" was not found on configuration"));
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] { _validationRule.validate().getMessage() };
    }

}
