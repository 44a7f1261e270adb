package dtv.tenderauth;

/**
 * The kinds of authorization request.
 */
public enum AuthRequestType {
    /** Authorize a tender. */
    TENDER,
    /** Authorize a refund to a tender. */
    REFUND_TENDER,
    /** Void an authorized tender. */
    VOID_TENDER,
    /** Void an authorized refund. */
    VOID_REFUND_TENDER,
    /** Void the activation of a stored value card. */
    VOID_ACTIVATE,
    /** Void the reload of a stored value card. */
    VOID_RELOAD,
    /** Void the cash-out of a stored value card. */
    VOID_CASH_OUT,
    /** Reverse a request whose outcome is not known. */
    REVERSE;

    /** @return true if the request takes back an earlier one */
    public boolean isVoid() {
        return this != TENDER && this != REFUND_TENDER;
    }
}
