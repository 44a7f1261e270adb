package dtv.xst.crm.relate.impl;

/**
 * A failure reported by the customer service host, with the message the host gave.
 */
public class RelateException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String _relateExceptionMessage;

    /**
     * Creates the exception.
     * @param argRelateExceptionMessage the message the host gave
     */
    public RelateException(String argRelateExceptionMessage) {
        super(argRelateExceptionMessage);
        _relateExceptionMessage = argRelateExceptionMessage;
    }

    /** @return the message the host gave */
    public String getRelateExceptionMessage() {
        return _relateExceptionMessage;
    }
}
