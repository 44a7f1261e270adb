package dtv.hardware.rcptbuilding;

/**
 * A receipt sent by email to an address.
 */
public class EmailRcpt extends Rcpt {
    private static final long serialVersionUID = 1L;

    private final String _emailAddress;
    private boolean _includeFieldSeparator;

    /** @param argEmailAddress the address; may be null when the sender supplies it */
    public EmailRcpt(String argEmailAddress) {
        _emailAddress = argEmailAddress;
        setEmailable(true);
    }

    /** @return the address */
    public String getEmailAddress() {
        return _emailAddress;
    }

    /** @return true when fields are separated in the mailed text */
    public boolean isIncludeFieldSeparator() {
        return _includeFieldSeparator;
    }

    /** @param argValue true to separate fields in the mailed text */
    public void setIncludeFieldSeparator(boolean argValue) {
        _includeFieldSeparator = argValue;
    }
}
