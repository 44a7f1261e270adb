package dtv.hardware.barcode;

/**
 * Turns ids into receipt barcodes and back.
 */
public interface IBarcodeTranslator {

    /**
     * @param argBarcode a receipt barcode
     * @return the id it stands for (a transaction id)
     */
    Object decode(String argBarcode);

    /**
     * @param argId an id (a transaction id)
     * @return its barcode
     */
    String encode(Object argId);
}
