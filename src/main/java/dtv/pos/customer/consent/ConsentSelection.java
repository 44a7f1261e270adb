/*
 * Holds one consent choice: the party property code it belongs to, whether it was accepted, and
 * the text shown for it.
 */
package dtv.pos.customer.consent;

public class ConsentSelection {

    private String _consentId;
    private Boolean _accepted;
    private String _text;

    public ConsentSelection(String argConsentId, Boolean argAccepted, String argText) {
        _consentId = argConsentId;
        _accepted = argAccepted;
        _text = argText;
    }

    public String getConsentId() {
        return _consentId;
    }

    public String getConsentText() {
        return _text;
    }

    /**
     * A null acceptance, which the edit model uses for unchecked boxes, reads as false.
     */
    public boolean getIsAccepted() {
        return _accepted == null ? false : _accepted;
    }

}
