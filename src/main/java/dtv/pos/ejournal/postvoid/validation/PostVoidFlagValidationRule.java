/*
 * Rejects a post void when the transaction in scope under the selected-transaction key already has
 * its post-void flag set, and passes it otherwise. The failure message key starts as
 * "_alreadyPostVoid". It can be replaced through setFailureMessage or through a "failureMsg"
 * configuration parameter, and whichever of the two runs last wins.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * {@link dtv.pos.iframework.validation.IValidationRule} implementation used to determine whether
 * transaction, selected in ejournal is already postvoided.
 * 
 */
public class PostVoidFlagValidationRule
        extends AbstractValidationRule {
    private String _failureMessage = "_alreadyPostVoid";

    /**
     * Instantiates a new {@code PostVoidFlagValidationRule}.
     */
    public PostVoidFlagValidationRule() {
        super();
    }

    /** Sets the failure message. */
    public void setFailureMessage(String argFailureMessage) {
        this._failureMessage = argFailureMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName,
            IConfigObject argValue) {
        // The name match ignores case, so "FailureMsg" also sets the key, and any other parameter
        // name goes to the base class unchanged.
        if ("failureMsg".equalsIgnoreCase(argName)) {
            _failureMessage = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IValidationResult validate() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);
        // Only a set post-void flag fails. The key is read when validate runs, so a key changed
        // after configuration still applies.
        return ((trans.getPostVoid() == true)
                ? SimpleValidationResult.getFailed(_failureMessage)
                : SimpleValidationResult.getPassed());
    }

    /** Gets the failure message. */
    protected String getFailureMessage() {
        return _failureMessage;
    }
}
