/*
 * Shows one of two configurable prompts depending on whether any tender line still needs a
 * signature. isOperationApplicable blocks the op when transaction scope flags the customer as not
 * present. Otherwise it applies when some non-void line whose tender requires a customer signature
 * has no captured signature. For negative amounts, TenderHelper must also say a signature is
 * required for the system user's primary group. handleOpExec then uses isSignatureRequired, which
 * asks only the helper, to choose the key. It shows the signature-required key, or else the
 * not-required key if system config enables that message, or else completes with no prompt. Both
 * keys have defaults that setParameter can override.
 */
package dtv.pos.tender.creditcard;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.ITenderSignature;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A PromptSignRcptMsgOp displays a prompt for the operator depending whether the tender requires signature or not.
 *
 */
public class PromptSignRcptMsgOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(PromptSignRcptMsgOp.class);

    /**
     * Parameter names that override the prompt keys; setParameter matches them case-insensitively.
     */
    private static final String PARAM_SIGNATURE_REQUIRED_PROMPT = "SignatureRequiredPromptKey";
    private static final String PARAM_SIGNATURE_NOT_REQUIRED_PROMPT = "SignatureNotRequiredPromptKey";

    @Inject private TenderHelper _tenderHelper;

    private String signatureRequiredPromptKey_ = "SIGNATURE_REQUIRED";
    private String signatureNotRequiredPromptKey_ = "NO_SIGNATURE_REQUIRED";

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Returns the signatureNotRequiredPrompt.
     *
     * @return The signatureNotRequiredPrompt.
     */
    public String getPromptKeySignatureNotRequired() {
        return signatureNotRequiredPromptKey_;
    }

    /**
     * Returns the signatureRequiredPrompt.
     *
     * @return The signatureRequiredPrompt.
     */
    public String getPromptKeySignatureRequired() {
        return signatureRequiredPromptKey_;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Matters only when no signature is needed; a needed signature shows its prompt whatever
        // this says.
        boolean displayNoSignatureRequiredMessage = _sysConfig.isNoSignatureRequiredMessageEnabled();

        IPosTransaction trans = _transactionScope.getTransaction();
        // For example, if no signature is needed and the message is disabled, prompt is null, and
        // the op finishes without showing anything.
        String prompt =
            isSignatureRequired(trans)
                ? getPromptKeySignatureRequired()
                : (displayNoSignatureRequiredMessage ? getPromptKeySignatureNotRequired() : null);

        if (prompt == null) {
            return HELPER.completeResponse();
        }
        // The prompt is shown with no formatting arguments.
        return HELPER.getCompletePromptResponse(prompt, new IFormattable[0]);
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;

        // not applicable when the customer is not present
        Boolean custNotPresent = (Boolean)_transactionScope.getValue(TransactionScopeKeys.CUSTOMER_NOT_PRESENT);
        // A missing flag is treated as the customer being present.
        if (custNotPresent != null && Boolean.TRUE.equals(custNotPresent)) {
            return applicable;
        }

        IPosTransaction trans = _transactionScope.getTransaction();

        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group only logs a warning; the null group is still passed to the
        // helper below.
        if (group == null) {
            _logger.warn("system user (operatorId='"
                         + _stationState.getSystemUser().getOperatorId()
                         + "') has no primary group");
        }

        for (ITenderLineItem lineItem : trans.getLineItems(ITenderLineItem.class)) {
            // A line is skipped if it is void, if its tender's first options entry does not
            // require a customer signature, or if its amount is negative and the helper says no
            // signature is required for this group. For zero or positive amounts on a signature
            // tender, the helper is never asked.
            if (lineItem.getVoid() || !_tenderHelper.getTenderByLine(lineItem,
                                                                  (long)_stationState.getWorkstationId(),
                                                                  "").getTenderOptions().get(0).getCustomerSignatureRequired()
                || (NumberUtils.isNegative(lineItem.getAmount())
                    && !_tenderHelper.isSignatureRequired(lineItem,
                                                          group,
                                                          _stationState.getWorkstationId()))) {
                continue;
            }

            ITenderSignature signature = lineItem.getSignature();
            // A line counts as unsigned when it has no signature object, or an object with no
            // signature data; the first such line ends the scan.
            if (signature == null || signature.getSignature() == null) {
                applicable = true;
                break;
            }
        }

        return applicable;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_SIGNATURE_REQUIRED_PROMPT.equalsIgnoreCase(argName)) {
            setPromptKeySignatureRequired(argValue);
        } else if (PARAM_SIGNATURE_NOT_REQUIRED_PROMPT.equalsIgnoreCase(argName)) {
            setPromptKeySignatureNotRequired(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Unlike isOperationApplicable, this relies only on the helper's verdict for every amount. It
     * ignores tender options and the customer-not-present flag.
     */
    protected boolean isSignatureRequired(IPosTransaction argTrans) {
        boolean signRcpt = false;

        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        if (group == null) {
            _logger.warn("system user (operatorId='"
                         + _stationState.getSystemUser().getOperatorId()
                         + "') has no primary group");
        }

        for (ITenderLineItem lineItem : argTrans.getLineItems(ITenderLineItem.class)) {
            if (lineItem.getVoid()
                || !_tenderHelper.isSignatureRequired(lineItem,
                                                      group,
                                                      _stationState.getWorkstationId())) {
                continue;
            }

            ITenderSignature signature = lineItem.getSignature();
            if (signature == null || signature.getSignature() == null) {
                signRcpt = true;
                break;
            }
        }

        return signRcpt;
    }

    /**
     * Sets the signatureNotRequiredPrompt.
     *
     * @param argPromptKey The signatureNotRequiredPrompt to set.
     */
    protected void setPromptKeySignatureNotRequired(String argPromptKey) {
        signatureNotRequiredPromptKey_ = argPromptKey;
    }

    /**
     * Sets the signatureRequiredPrompt.
     *
     * @param argPromptKey The signatureRequiredPrompt to set.
     */
    protected void setPromptKeySignatureRequired(String argPromptKey) {
        signatureRequiredPromptKey_ = argPromptKey;
    }

}
