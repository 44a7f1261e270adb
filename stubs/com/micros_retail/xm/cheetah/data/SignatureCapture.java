/* Stand-in for the mobile client's data model (a signature capture). */
package com.micros_retail.xm.cheetah.data;

/**
 * Asks the customer for a signature.
 */
public class SignatureCapture extends Interaction {
    private String _tenderText;
    private String _terms;
    private Action _theAcceptAction;
    private Action _theCancelAction;

    /** @return the tender text */
    public String getTenderText() {
        return _tenderText;
    }

    /** @param argTenderText the tender text */
    public void setTenderText(String argTenderText) {
        _tenderText = argTenderText;
    }

    /** @return the terms */
    public String getTerms() {
        return _terms;
    }

    /** @param argTerms the terms */
    public void setTerms(String argTerms) {
        _terms = argTerms;
    }

    /** @return the the accept action */
    public Action getTheAcceptAction() {
        return _theAcceptAction;
    }

    /** @param argTheAcceptAction the the accept action */
    public void setTheAcceptAction(Action argTheAcceptAction) {
        _theAcceptAction = argTheAcceptAction;
    }

    /** @return the the cancel action */
    public Action getTheCancelAction() {
        return _theCancelAction;
    }

    /** @param argTheCancelAction the the cancel action */
    public void setTheCancelAction(Action argTheCancelAction) {
        _theCancelAction = argTheCancelAction;
    }
}
