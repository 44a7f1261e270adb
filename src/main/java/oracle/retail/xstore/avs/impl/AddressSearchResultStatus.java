package oracle.retail.xstore.avs.impl;

/**
 * The outcome of an address search.
 */
public enum AddressSearchResultStatus {
    /** One address was found. */
    ADDRESS_FOUND("The address was found.", "FOUND"),
    /** Several addresses match: the search goes on with a choice or more input. */
    ADDRESS_CONTINUE_SEARCH("Several addresses match.", "CONTINUE"),
    /** No address matches. */
    ADDRESS_NOT_FOUND("No address matches the search.", "NOT_FOUND"),
    /** The address verification service could not be reached. */
    SERVICE_UNAVAILABLE("The address verification service is not available.", "UNAVAILABLE");

    private final String _message;
    private final String _status;

    AddressSearchResultStatus(String argMessage, String argStatus) {
        _message = argMessage;
        _status = argStatus;
    }

    /** @return the text shown for the outcome */
    public String getMessage() {
        return _message;
    }

    /** @return the short status code */
    public String getStatus() {
        return _status;
    }
}
