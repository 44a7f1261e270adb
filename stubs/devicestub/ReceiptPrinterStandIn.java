// Stand-in for a receipt printer (jpos POSPrinter service): what it prints goes to a text file.
package devicestub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * Prints into the file of the entry property {@code outputFile} (default
 * receipt-printer.txt in the data folder): text as it is, without the printer escape sequences; cuts,
 * barcodes and bitmaps as marker lines. The line width is the property {@code RecLineChars}.
 */
public class ReceiptPrinterStandIn extends AbstractStandIn {

    private synchronized void write(String argText) throws JposException {
        checkEnabled();
        File file = dataFile(prop("outputFile", "receipt-printer.txt"));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(argText);
        }
        catch (IOException ex) {
            throw new JposException(JposConst.JPOS_E_FAILURE, "cannot write " + file, ex);
        }
    }

    private static String station(int argStation) {
        return (argStation == POSPrinterConst.PTR_S_SLIP) ? "[slip] "
                : (argStation == POSPrinterConst.PTR_S_JOURNAL) ? "[journal] " : "";
    }

    /**
     * @param argStation the station
     * @param argData the text with escape sequences (ESC | [digits][lower case letters] upper case letter)
     * @throws JposException when the device is not enabled or the file cannot be written
     */
    public void printNormal(int argStation, String argData) throws JposException {
        String text = argData.replaceAll("\u001b\\|[0-9]*[a-z]*[A-Z]", "");
        write(station(argStation) + text);
    }

    /**
     * @param argPercentage how far the paper is cut
     * @throws JposException when the device is not enabled or cannot cut
     */
    public void cutPaper(int argPercentage) throws JposException {
        if (!Boolean.parseBoolean(String.valueOf(getProperty("CapRecPapercut")))) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "the printer cannot cut paper");
        }
        write("----- cut " + argPercentage + "% -----\n");
    }

    /**
     * @param argStation the station
     * @param argData the data
     * @param argSymbology the jpos symbology
     * @param argHeight height
     * @param argWidth width
     * @param argAlignment alignment
     * @param argTextPosition text position
     * @throws JposException when the device is not enabled
     */
    public void printBarCode(int argStation, String argData, int argSymbology, int argHeight, int argWidth,
            int argAlignment, int argTextPosition) throws JposException {
        write(station(argStation) + "[barcode " + argSymbology + ": " + argData + "]\n");
    }

    /**
     * @param argStation the station
     * @param argFileName the bitmap
     * @param argWidth width
     * @param argAlignment alignment
     * @throws JposException when the device is not enabled
     */
    public void printBitmap(int argStation, String argFileName, int argWidth, int argAlignment) throws JposException {
        write(station(argStation) + "[bitmap " + argFileName + "]\n");
    }
}
