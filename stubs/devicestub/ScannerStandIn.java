// Stand-in for a barcode scanner (jpos Scanner service): each line typed or written to its input
// file is a scanned label.
package devicestub;

import java.nio.charset.StandardCharsets;

import jpos.ScannerConst;

/**
 * Reads labels from the entry property {@code input} (a file in the data folder, default scanner-input.txt, or
 * "stdin"); the symbology follows from the label: 12 digits UPC-A, 13 EAN-13, 8 EAN-8, GS1 DataBar Expanded
 * for a label led by its symbology identifier {@value #DATABAR_ID} (which the decoded label leaves out) or by
 * the application identifier 01 of a GTIN-14 (16 digits, which other identifiers such as a lot number may follow),
 * else Code 128.
 */
public class ScannerStandIn extends AbstractStandIn {

    /** The symbology identifier (AIM) of GS1 DataBar. */
    private static final String DATABAR_ID = "]e0";

    private InputFeed _feed;

    @Override
    protected void onEnable() {
        if (_feed == null) {
            _feed = new InputFeed(prop("input", "scanner-input.txt"));
        }
        _feed.start(line -> queueData(() -> {
            byte[] bytes = line.getBytes(StandardCharsets.ISO_8859_1);
            setProperty("ScanData", bytes);
            setProperty("ScanDataLabel", line.startsWith(DATABAR_ID)
                    ? line.substring(DATABAR_ID.length()).getBytes(StandardCharsets.ISO_8859_1) : bytes);
            setProperty("ScanDataType", type(line));
        }, 0));
    }

    @Override
    protected void onDisable() {
        if (_feed != null) {
            _feed.stop();
        }
    }

    private static int type(String argLabel) {
        if (argLabel.startsWith(DATABAR_ID)
                || (argLabel.length() >= 16 && argLabel.startsWith("01")
                        && argLabel.substring(0, 16).chars().allMatch(Character::isDigit))) {
            return ScannerConst.SCAN_SDT_GS1DATABAR_E;
        }
        if (argLabel.chars().allMatch(Character::isDigit)) {
            switch (argLabel.length()) {
                case 12:
                    return ScannerConst.SCAN_SDT_UPCA;
                case 13:
                    return ScannerConst.SCAN_SDT_EAN13;
                case 8:
                    return ScannerConst.SCAN_SDT_EAN8;
                default:
                    break;
            }
        }
        return ScannerConst.SCAN_SDT_Code128;
    }
}
