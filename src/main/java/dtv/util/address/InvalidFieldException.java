package dtv.util.address;

/**
 * An address field has a value the address service does not accept. A silent one only means the
 * service cannot check the field (it has no data for the country).
 */
public class InvalidFieldException extends Exception {
    private static final long serialVersionUID = 1L;
    private final boolean silent_;

    /**
     * @param argMessage the message
     * @param argSilent true when the field could not be checked rather than found wrong
     */
    public InvalidFieldException(String argMessage, boolean argSilent) {
        super(argMessage);
        silent_ = argSilent;
    }

    /** @return whether the field could not be checked rather than found wrong */
    public boolean isSilent() {
        return silent_;
    }
}
