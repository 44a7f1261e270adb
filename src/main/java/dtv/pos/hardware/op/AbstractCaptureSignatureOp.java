/*
 * Drives signature capture for the current tender line through a signature form and a capture
 * device. The op applies only when a signature is required for the line, user group and
 * workstation, the capture hardware is present, and the line has no signature yet. The initial
 * state runs the form's own initial handling and then starts capture with the parameters from
 * setCaptureParameters. Signature events, form responses, ACCEPT actions and exit all lead into
 * handleSignature, which either stores a complete signature under ENTERED_SIGNATURE or moves the
 * op to VALIDATION_ERROR. In that error state a RETRY action keeps the op going, while any other
 * action completes it without a signature; subclasses supply beginCapture and endCapture.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.ISignatureEvent;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.SigCapException;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.tender.TenderHelper;
import dtv.util.TypeSafeMapKey;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractCaptureSignatureOp extends AbstractFormOp<SignatureEditModel>
        implements IXstEventObserver, IReversibleOp {

    /**
     * Action key that, while the op is in VALIDATION_ERROR, clears the state instead of
     * completing; handleDataAction compares it by identity.
     */
    protected static final IXstDataActionKey RETRY = XstDataActionKey.valueOf("RETRY");

    private static final Logger logger_ = LogManager.getLogger(AbstractCaptureSignatureOp.class);
    private static final IXstEventType[] EVENTS;

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;

    static {
        // Signature input is the only observed event type, and getObservedEvents hands out this
        // shared array.
        EVENTS = new IXstEventType[] { InputType.INPUT_SIGNATURE };
    }

    /**
     * Takes the signature straight from a signature event, or else from the "signature" value of a
     * SignatureEditModel carried as the event data. Returns null for a null event or when neither
     * source holds an ISignature.
     */
    protected static ISignature extractSignature(IXstEvent argEvent) {
        ISignature signature = null;
        if (argEvent instanceof ISignatureEvent) {
            signature = ((ISignatureEvent) argEvent).getSignature();
        } else if (argEvent != null) {
            Object o = argEvent.getData();
            if (o instanceof SignatureEditModel) {
                SignatureEditModel em = (SignatureEditModel) o;
                Object value = em.getValue("signature");
                if (value instanceof ISignature) {
                    signature = (ISignature) value;
                }
            }
        }
        return signature;
    }

    /**
     * Prompt shown when starting capture throws; it defaults to SIGCAP_ERROR and the
     * ErrorPromptKey parameter can replace it.
     */
    private String errorPromptKey_;

    public AbstractCaptureSignatureOp() {
        super();

        errorPromptKey_ = "SIGCAP_ERROR";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing drops any signature this op stored and completes at once.
        clearScopedValue(ValueKeys.ENTERED_SIGNATURE);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        // A missing primary group is only logged, and the null group is still passed to the
        // signature-required check.
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        if (group == null) {
            logger_.warn(
                    "system user " +
                    "(operatorId='" + _stationState.getSystemUser().getOperatorId() +
                    "') has no primary group");
        }
        // The checks run in order and stop at the first failure: no signature required, no capture
        // hardware, or a signature already on the line each make the op inapplicable.
        if (!_tenderHelper.isSignatureRequired(tenderLine, group, _stationState.getWorkstationId())) {
            return false;
        }

        if (!isSigCapHardwarePresent()) {
            return false;
        }

        if (tenderLine.getSignature() != null) {
            return false;
        }

        return true;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name match ignores case, and every other parameter goes to the form base class.
        if ("ErrorPromptKey".equalsIgnoreCase(argName)) {
            errorPromptKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Starts device capture with the map filled by setCaptureParameters; handleInitialState
     * catches any exception thrown here.
     */
    protected abstract void beginCapture(Map<TypeSafeMapKey<?>, Object> argParams)
            throws SigCapException;

    @Override
    protected SignatureEditModel createModel() {
        return new SignatureEditModel();
    }

    /**
     * Stops device capture. argError is true on cancel, on error or on a failed start, and false
     * after a complete signature.
     */
    protected abstract void endCapture(boolean argError);

    protected String getFormKey() {
        return "CAPTURE_SIGNATURE";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IOpResponse ret;

        // Signature events skip the form's normal data handling and go straight to
        // handleSignature.
        if (argEvent instanceof ISignatureEvent) {
            ISignatureEvent evt = (ISignatureEvent) argEvent;
            ISignature signature = evt.getSignature();
            ret = handleSignature(signature);
        } else {
            ret = super.handleBeforeDataAction(argEvent);
        }
        return ret;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpState opState = getOpState();
        IOpResponse ret;

        // In VALIDATION_ERROR, RETRY clears the state and returns an incomplete response, so after
        // SIGNATURE_CANCELED the op stays alive; any other key gives up, clearing the entered
        // signature and completing.
        if (opState == VALIDATION_ERROR) {
            IXstActionKey key = argAction.getActionKey();
            if (RETRY == key) {
                setOpState(null);
                ret = HELPER.incompleteResponse();
            } else {
                clearScopedValue(ValueKeys.ENTERED_SIGNATURE);
                ret = HELPER.completeResponse();
            }
        } else if (opState == AFTER_REQUEST) {
            IXstActionKey key = argAction.getActionKey();
            if (XstDataActionKey.ACCEPT == key) {
                ISignature signature = extractSignature(argAction);
                ret = handleSignature(signature);
            } else {
                logger_.warn("unexpected action key " + key);
                ret = super.handleDataAction(argAction);
            }
        } else {
            ret = super.handleDataAction(argAction);
        }
        return ret;
    }

    @Override
    protected IOpResponse handleExit() {
        // Exit counts as a missing signature, so it ends capture with the error flag and shows the
        // cancel prompt.
        return handleSignature(null);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Unlike extractSignature, this reads the model's getSignature rather than its "signature"
        // value; any data that is not a SignatureEditModel yields null and so a cancel.
        ISignature signature = null;
        if (argEvent != null) {
            Object o = argEvent.getData();
            if (o instanceof SignatureEditModel) {
                SignatureEditModel em = (SignatureEditModel) o;
                signature = em.getSignature();
            }
        }
        return handleSignature(signature);
    }

    @Override
    protected IOpResponse handleInitialState() {
        // The base response is kept unless starting capture fails.
        IOpResponse response = super.handleInitialState();

        try {
            // A fresh map is built on each start; subclasses add entries in setCaptureParameters
            // before beginCapture reads them.
            Map<TypeSafeMapKey<?>, Object> params = new HashMap<>();

            setCaptureParameters(params);

            beginCapture(params);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            setOpState(VALIDATION_ERROR);
            endCapture(true);
            response = HELPER.getPromptResponse(errorPromptKey_, new IFormattable[0]);
        }

        return response;
    }

    protected IOpResponse handleSignature(ISignature argSignature) {
        // The wait response is kept for a signature that is neither in error nor complete: capture
        // stays open and the op waits for more input.
        IOpResponse response = HELPER.waitResponse();

        // Null covers exit and events with no readable signature. Like a device error, it ends
        // capture, enters VALIDATION_ERROR, clears any earlier signature and shows
        // SIGNATURE_CANCELED.
        if (argSignature == null || argSignature.isError()) {
            endCapture(true);
            setOpState(VALIDATION_ERROR);
            clearScopedValue(ValueKeys.ENTERED_SIGNATURE);

            response = HELPER.getPromptResponse("SIGNATURE_CANCELED", new IFormattable[0]);
        } else if (argSignature.isComplete()) {
            // The signature is stored before endCapture(false), so it is already in scope when the
            // subclass ends capture.
            setScopedValue(ValueKeys.ENTERED_SIGNATURE, argSignature);
            endCapture(false);
            response = HELPER.completeResponse();
        }
        return response;
    }

    /**
     * Tells you if the signature capture hardware peripheral is attached to the
     * host machine.
     * @return boolean indicating the presence of the hardware
     */
    protected final boolean isSigCapHardwarePresent() {
        return _hardwareMgr.getSigCap().isPresent();
    }

    protected void setCaptureParameters(Map<TypeSafeMapKey<?>, Object> argParams) {
        // Passes the current tender line under the credit/debit line key; overrides can add more
        // entries to the same map.
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        argParams.put(IDtvSigCap.CREDIT_DEBIT_LINE_KEY, tenderLine);
    }

}
