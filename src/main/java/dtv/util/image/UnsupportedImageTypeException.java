package dtv.util.image;

/**
 * An image cannot be read or written in the asked type.
 */
public class UnsupportedImageTypeException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage the message
     */
    public UnsupportedImageTypeException(String argMessage) {
        super(argMessage);
    }
}
