package dtv.barcode;

/**
 * Where the human readable text of a barcode image goes.
 */
public enum BarcodeTextType {
    NONE, ABOVE, BELOW;
}
