package dtv.pos.register.tax.ext;

/**
 * An exception that may be thrown when an exception occurs when dealing with a tax system.
 *
 */
public class TaxSystemException extends Exception {
    /**
     * Throwable is Serializable; a fixed id keeps serialized instances of this class compatible
     * across builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>TaxSystemException</code>.
     */
    public TaxSystemException() {
        super();
    }

    /**
     * Constructs a new <code>TaxSystemException</code> with a specified message value.
     * 
     * @param msgVal a message string
     */
    public TaxSystemException(String msgVal) {
        super(msgVal);
    }

    /**
     * Constructs a new <code>TaxSystemException</code> with a specified message value and an
     * underlying cause.
     * 
     * @param msgVal a message string
     * @param causeVal an underlying cause
     */
    public TaxSystemException(String msgVal, Throwable causeVal) {
        super(msgVal, causeVal);
    }

    /**
     * Constructs a new <code>TaxSystemException</code> with a specified underlying cause that has no
     * additional detail message.
     * 
     * @param causeVal an underlying cause
     */
    public TaxSystemException(Throwable causeVal) {
        // The detail message becomes the cause's toString, or stays null when the cause is null.
        super(causeVal);
    }
}
