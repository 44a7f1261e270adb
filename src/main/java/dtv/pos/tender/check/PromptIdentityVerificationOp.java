/*
 * Multi-step operation that gathers customer identification for the current tender line, driven by
 * the customer-ID requirement code on the tender's first option. The op state moves through up to
 * three prompts: ID type, issuing state and ID number. A requirement of ANY starts at the type
 * prompt; otherwise the type is fixed and the flow goes straight to the state or number prompt.
 * Each answer is validated with the rule list for the current state and stored on a shared
 * identity verification record, which the number step attaches to the tender line. A failed
 * validation clears the state and returns an error prompt.
 */
package dtv.pos.tender.check;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.tender.IdentityVerificationType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.IIdentityVerification;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for collecting identity verification information based on tender method codes
 */
public class PromptIdentityVerificationOp extends Operation implements IXstEventObserver {
    private static final Logger logger_ = LogManager.getLogger(PromptIdentityVerificationOp.class);

    private static IXstEventType[] EVENTS = new IXstEventType[]{InputType.INPUT_ITEM_SERIAL_NBR, InputType.INPUT_ITEM};

    /**
     * States are compared by identity throughout, so the op state only matches these exact
     * instances.
     */
    protected final IOpState ID_TYPE_PROMPT = new OpState("ID_TYPE_PROMPT");
    protected final IOpState ID_STATE_PROMPT = new OpState("ID_STATE_PROMPT");
    protected final IOpState ID_NUMBER_PROMPT = new OpState("ID_NUMBER_PROMPT");

    @Inject
    @Named("idTypeRules")
    private ValidationRuleList _idTypeRules;

    @Inject
    @Named("idNumberRules")
    private ValidationRuleList _idNumberRules;

    @Inject
    @Named("idStateRules")
    private ValidationRuleList _idStateRules;

    /**
     * Record built up across the prompts. It is created once the type is known, then receives the
     * issuing authority and finally the ID number.
     */
    private IIdentityVerification _id;

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public String getPromptKey() {
        IOpState state = getOpState();

        if (state == ID_TYPE_PROMPT) {
            return "ENTER_ID_TYPE";
        } else if (state == ID_STATE_PROMPT) {
            return "ENTER_ID_STATE";
        } else if (state == ID_NUMBER_PROMPT) {
            return "ENTER_ID_NUMBER";
        }

        return null;
    }

    @Override
    public IOpResponse getPromptResponse(String key) {
        return HELPER.getPromptResponse(key, new IFormattable[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValidationData(IXstEvent argEvent) {
        // Null is returned both for a missing event and for an event without data, so the scoped
        // validation value is then null.
        if ((argEvent != null) && (argEvent.getData() != null)) {
            return argEvent.getStringData();
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // see if we should do something
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // With no tender line in scope there is nothing to verify, so the op completes without
        // prompting.
        if (tenderLine == null) {
            return HELPER.completeResponse();
        }

        // determine what information if any we need if we don't need anything just bail out
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        IdentityVerificationType
                idType =
                IdentityVerificationType.valueOf(((TenderOptions) tender.getTenderOptions().get(0)).getCustIdReqCode());
        if (idType == null) {
            return HELPER.completeResponse();
        }

        IOpResponse resp = null;
        IOpState state = getOpState();

        // if the state is null we need to start the prompt.
        if (state == null) {
            // check to see if they entered the type if not we need to prompt
            if (idType == IdentityVerificationType.ANY) {
                setOpState(ID_TYPE_PROMPT);
                String promptKey = getPromptKey();

                logger_.debug("Returning prompt response for the key " + promptKey);
                resp = getPromptResponse(promptKey);

            } else { // type is set just check the state
                // When a specific type is required, the record is created at once with that type,
                // so handleStatePrompt can choose the state or number prompt from it.
                createIdentityVerification(idType);
                resp = handleStatePrompt(argEvent);
            }

        } else if (state == ID_TYPE_PROMPT || state == ID_STATE_PROMPT || state == ID_NUMBER_PROMPT) {
            // Later calls carry the answer to the prompt of the current state. It is validated
            // first, and on failure the state is reset so the next call starts over.
            resp = runValidationCheck(argEvent, getPromptKey());

            if (resp != null && resp.getOpStatus().isComplete()) {
                // The answer is stored before the state moves on, because handlePromptResponse
                // acts on the current state. For example, a type entry naming a driver license
                // leads to the state prompt, and any other type leads straight to the number
                // prompt.
                handlePromptResponse(argEvent);
                if (state == ID_TYPE_PROMPT) {
                    resp = handleStatePrompt(argEvent);
                } else if (state == ID_STATE_PROMPT) {
                    // After the issuing state, the number prompt always follows.
                    setOpState(ID_NUMBER_PROMPT);
                    resp = getPromptResponse(getPromptKey());
                }
            }
        }
        // After the number step, resp is still the complete response from validation, which ends
        // the op. After a failed check it is the error prompt.
        return resp;
    }

    @Override
    public boolean isOperationApplicable() {
        // Applicable only when a tender line is in scope and its tender's first option yields a
        // verification type.
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLine != null) {
            Tender tender =
                    _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
            IdentityVerificationType
                    idType =
                    IdentityVerificationType.valueOf(((TenderOptions) tender.getTenderOptions().get(0)).getCustIdReqCode());
            if (idType == null) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Apply the list of rules
     *
     * @param argEvent the event
     * @param argRules the rules list
     * @return true if every rule passed
     */
    protected boolean applyValidationRules(IXstEvent argEvent, List<IValidationRule> argRules) {
        boolean valid = true;
        if (argRules != null) {
            for (IValidationRule rule : argRules) {
                // Starts true and ANDs each result, so every rule runs even after one fails. A
                // null list counts as passing.
                valid &= rule.validate().isValid();
            }
        }
        return valid;
    }

    /*
     * Create the VO
     */
    protected void createIdentityVerification(IdentityVerificationType argIdType) {
        // Replaces any earlier record, so each type choice starts a fresh one.
        _id = DataFactory.createObject(IIdentityVerification.class);

        if (argIdType != null) {
            _id.setIdTypeCode(argIdType.toString());
        } else {
            // Without a type, the configured default ID type code is used.
            _id.setIdTypeCode(_sysConfig.getDefaultCustIdentificationType());
        }

    }

    protected String getErrorPromptKey() {
        if (getOpState() == ID_STATE_PROMPT) {
            return "INVALID_STATE_CODE";
        } else if (getOpState() == ID_TYPE_PROMPT) {
            return "INVALID_ID_TYPE";
        } else if (getOpState() == ID_NUMBER_PROMPT) {
            return "INVALID_ID_NUMBER";
        }
        return null;
    }

    /**
     * Handles a prompt response
     *
     * @param argEvent the input event
     */
    protected void handlePromptResponse(IXstEvent argEvent) {
        IOpState state = getOpState();
        String data = null;

        if (argEvent.getData() != null) {
            data = argEvent.getStringData();
        }

        if (state == ID_TYPE_PROMPT) {
            IdentityVerificationType idType = null;

            if (data != null) {
                idType = IdentityVerificationType.valueOf(data);
            }

            if (idType == null) {
                // An empty entry, or one that yields no type, falls back to the configured default
                // type.
                idType = IdentityVerificationType.valueOf(_sysConfig.getDefaultCustIdentificationType());
            }

            createIdentityVerification(idType);
        } else if (state == ID_STATE_PROMPT) {
            // Relies on _id having been created earlier, by the type step or by the fixed-type
            // path in handleOpExec.
            _id.setIssuingAuthority(data);
        } else if (state == ID_NUMBER_PROMPT) {
            _id.setIdNumber(data);
            ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            // Only the number step attaches the finished record to the tender line.
            tenderLine.addIdentityVerification(_id);
        }
    }

    protected IOpResponse handleStatePrompt(IXstEvent argEvent) {
        // check to see if the type needs a state then prompt for it.
        if (_id != null) {
            // Only a driver-license type asks for an issuing state; every other type goes straight
            // to the number.
            if (_id.getIdTypeCode().equalsIgnoreCase(IdentityVerificationType.DRIVER_LICENSE.toString())) {
                setOpState(ID_STATE_PROMPT);
            } else {
                setOpState(ID_NUMBER_PROMPT);
            }
        } else { // There is no id so we are getting the state for when we get to the number
            // With no record yet, the state prompt is shown first.
            setOpState(ID_STATE_PROMPT);
        }
        return getPromptResponse(getPromptKey());
    }

    /**
     * Given the current state, run the validation check
     *
     * @param argEvent the event
     * @param argKey the prompt key
     * @return the error prompt response if validation failed, a complete response if not
     */
    protected IOpResponse runValidationCheck(IXstEvent argEvent, String argKey) {
        IOpState state = getOpState();
        List<IValidationRule> rules = null;
        String data = getValidationData(argEvent);

        // The entered data is placed in scope before the rules run. Rule validate() takes no
        // arguments, so the rules do not receive it through this call.
        setScopedValue(ValueKeys.ENTERED_ID_VERIFICATION_DATA, data);

        if (state == ID_TYPE_PROMPT) {
            rules = _idTypeRules.getRules();
        } else if (state == ID_STATE_PROMPT) {
            rules = _idStateRules.getRules();
        } else if (state == ID_NUMBER_PROMPT) {
            rules = _idNumberRules.getRules();
        }

        if (applyValidationRules(argEvent, rules)) {
            return HELPER.completeResponse();
        } else {
            /* clear the state and get the appropriate error message */
            String key = getErrorPromptKey();
            // The error key is read before the state is cleared, because getErrorPromptKey depends
            // on the current state.
            setOpState(null);
            return HELPER.getPromptResponse(key, new IFormattable[0]);
        }
    }
}
