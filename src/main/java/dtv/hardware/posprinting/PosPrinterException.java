package dtv.hardware.posprinting;

/**
 * A printer failure while printing receipts.
 */
public class PosPrinterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final Object _source;

    /**
     * @param argMessage what failed
     * @param argSource the printer (its hardware type or name)
     * @param argCause the cause; may be null
     */
    public PosPrinterException(String argMessage, Object argSource, Throwable argCause) {
        super(argMessage, argCause);
        _source = argSource;
    }

    /** @return the printer that failed */
    public Object getSource() {
        return _source;
    }
}
