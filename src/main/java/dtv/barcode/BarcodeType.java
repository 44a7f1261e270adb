package dtv.barcode;

import jpos.ScannerConst;

/**
 * Barcode symbologies, with the scan data type a jpos scanner reports for them.
 */
public enum BarcodeType {
    UPCA(ScannerConst.SCAN_SDT_UPCA),
    UPCE(ScannerConst.SCAN_SDT_UPCE),
    EAN8(ScannerConst.SCAN_SDT_EAN8),
    EAN13(ScannerConst.SCAN_SDT_EAN13),
    ITF(ScannerConst.SCAN_SDT_ITF),
    CODE39(ScannerConst.SCAN_SDT_Code39),
    CODE93(ScannerConst.SCAN_SDT_Code93),
    CODE128(ScannerConst.SCAN_SDT_Code128),
    SCAN_SDT_GS1DATABAR(ScannerConst.SCAN_SDT_GS1DATABAR),
    SCAN_SDT_GS1DATABAR_E(ScannerConst.SCAN_SDT_GS1DATABAR_E),
    PDF417(ScannerConst.SCAN_SDT_PDF417),
    DATAMATRIX(ScannerConst.SCAN_SDT_DATAMATRIX),
    QR_CODE(ScannerConst.SCAN_SDT_QRCODE),
    UNKNOWN(ScannerConst.SCAN_SDT_UNKNOWN);

    private final int _jposType;

    BarcodeType(int argJposType) {
        _jposType = argJposType;
    }

    /** @return the name of the symbology */
    public String getName() {
        return name();
    }

    /** @return the jpos scan data type */
    public int getJposType() {
        return _jposType;
    }

    /**
     * @param argJposType a jpos scan data type
     * @return its symbology; UNKNOWN for others
     */
    public static BarcodeType forJposType(int argJposType) {
        for (BarcodeType t : values()) {
            if (t._jposType == argJposType) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
