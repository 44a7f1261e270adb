package dtv.barcode;

/**
 * How a barcode image is turned.
 */
public enum BarcodeRotationType {
    NONE(0), RIGHT(90), INVERTED(180), LEFT(270);

    private final int _degrees;

    BarcodeRotationType(int argDegrees) {
        _degrees = argDegrees;
    }

    /** @return the clockwise turn in degrees */
    public int getDegrees() {
        return _degrees;
    }
}
