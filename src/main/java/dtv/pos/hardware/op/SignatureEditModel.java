/*
 * Edit model for signature capture that holds the captured signature, a label and two further
 * texts.
 */
package dtv.pos.hardware.op;

import dtv.hardware.sigcap.ISignature;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

public class SignatureEditModel
    extends BasicEditModel {

    public static final String SIGNATURE_FIELD = "signature";
    public static final String LABEL_FIELD = "labelText";

    private ISignature signature_;

    /**
     * Defaults to the verify-signature instruction text until setLabelText replaces it.
     */
    private IFormattable labelText_ = FF
        .getTranslatable("_sigcapEditModelVerifySignatureInstructions");
    /**
     * The instruction and sign-terms texts are plain properties rather than registered fields, and
     * they stay null until set.
     */
    private IFormattable _instructionText;
    private IFormattable _signTermsText;

    public SignatureEditModel() {
        super(FF.getTranslatable("_sigcapEditModelTitle"), null);
        // Both fields are registered under the constants above before initializeFieldState runs.
        addField(SIGNATURE_FIELD, ISignature.class);
        addField(LABEL_FIELD, IFormattable.class);
        initializeFieldState();
    }

    public IFormattable getInstructionText() {
        return _instructionText;
    }

    public IFormattable getLabelText() {
        return labelText_;
    }

    public ISignature getSignature() {
        return signature_;
    }

    public IFormattable getSignTermsText() {
        return _signTermsText;
    }

    public void setInstructionText(IFormattable argInstructionText) {
        _instructionText = argInstructionText;
    }

    public void setLabelText(IFormattable newValue) {
        labelText_ = newValue;
    }

    public void setSignature(ISignature newValue) {
        signature_ = newValue;
    }

    public void setSignTermsText(IFormattable argSignTermsText) {
        _signTermsText = argSignTermsText;
    }
}
