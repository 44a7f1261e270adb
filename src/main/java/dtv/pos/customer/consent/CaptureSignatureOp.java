/*
 * Adapts the mobile signature capture step to customer consent. It runs only when the application
 * type is a web server, and it swaps the form's instruction and terms text for consent-specific
 * formattables. After the base class handles a signature, it copies the entered signature into the
 * CustomerConsentDetails that CustomerConsentOp put on scope and logs acceptance through
 * ConsentUtil. VerifyCustomerConsentOp applies only when that details object has no signature.
 */
package dtv.pos.customer.consent;

import dtv.hardware.sigcap.ISignature;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.hardware.op.MobileCaptureSignatureOp;
import dtv.pos.hardware.op.SignatureEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

public class CaptureSignatureOp extends MobileCaptureSignatureOp {

    @Inject private ConsentUtil _consentUtil;

    @Override
    public boolean isOperationApplicable() {
        return CommonConstants.getApplicationType().isWebServer();
    }

    @Override
    protected SignatureEditModel createModel() {
        SignatureEditModel model = super.createModel();
        IFormattable signInstructions = _formattables.getSimpleFormattable("_customerConsentSignInstructions");
        IFormattable signTerms = _formattables.getSimpleFormattable("_customerConsentSignTerms");
        model.setInstructionText(signInstructions);
        model.setSignTermsText(signTerms);
        return model;
    }

    @Override
    protected IOpResponse handleSignature(ISignature argSignature) {
        // The base class handles the signature first and its response is returned unchanged;
        // ENTERED_SIGNATURE is read from scope only after that call, and a null value stores
        // nothing and logs nothing.
        IOpResponse response = super.handleSignature(argSignature);
        CustomerConsentDetails consentDetails = (CustomerConsentDetails) getScopedValue(
                ValueKeys.CURRENT_CUSTOMER_CONSENT_DETAILS);
        ISignature consentSignature = (ISignature) getScopedValue(ValueKeys.ENTERED_SIGNATURE);
        if (consentSignature != null) {
            consentDetails.setCustomerSignature((ISignature) getScopedValue(ValueKeys.ENTERED_SIGNATURE));
            IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            _consentUtil.logAcceptConsent(customer);
        }
        return response;
    }
}
