/*
 * Drives a JavaPOS POSPrinter control for three stations and turns receipt document elements into
 * calls on it. Each PosPrintStation holds this printer and calls back into getLineWidth and
 * printNormal, which map the station to its JavaPOS constant. printElement works on the receipt
 * station alone: text is rendered to the receipt width, while pictures and barcodes print only
 * when the printer reports the capability. Page breaks cut the paper or return false, and every
 * JposException comes back as an unchecked PosPrinterException carrying the device type.
 */
package dtv.hardware.posprinting;

import dtv.docbuilding.BarcodeElement;
import dtv.docbuilding.DocLine;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.IWidthAwareString;
import dtv.docbuilding.PictureElement;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.PrinterStationType;

import java.io.File;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * A POS printer run through the jpos POSPrinter control. Receipt text goes to the receipt station
 * line by line with its printer formatting ({@code %ESC%} stands for the escape character).
 */
public class DtvPosPrinter extends AbstractJposDevice<POSPrinter> implements IDtvPosPrinter {

    /**
     * Each station is built once and the getters below return that same instance, so a disable()
     * on one sticks for the life of this printer object.
     */
    private final PosPrintStation _receipt = new PosPrintStation(this, PrinterStationType.RECEIPT);
    private final PosPrintStation _slip = new PosPrintStation(this, PrinterStationType.SLIP);
    private final PosPrintStation _journal = new PosPrintStation(this, PrinterStationType.JOURNAL);

    /**
     * @param argConfig the device configuration
     * @param argPoster where events go
     */
    public DtvPosPrinter(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new POSPrinter(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        // With AsyncMode off, JavaPOS print methods block until output is done, so a failure
        // surfaces as a JposException inside the print call rather than as a later error event.
        getControl().setAsyncMode(false);
    }

    /** {@inheritDoc} */
    @Override
    public IPosPrintStation getReceiptStation() {
        return _receipt;
    }

    /** {@inheritDoc} */
    @Override
    public IPosPrintStation getSlipStation() {
        return _slip;
    }

    /** {@inheritDoc} */
    @Override
    public IPosPrintStation getJournalStation() {
        return _journal;
    }

    /**
     * @param argStation a station
     * @return the characters in a line of that station
     */
    int getLineWidth(PrinterStationType argStation) {
        try {
            // Anything but SLIP or JOURNAL, RECEIPT included, reads the receipt width; a null
            // station throws NullPointerException at the switch.
            switch (argStation) {
                case SLIP:
                    return getControl().getSlpLineChars();
                case JOURNAL:
                    return getControl().getJrnLineChars();
                default:
                    return getControl().getRecLineChars();
            }
        }
        catch (JposException ex) {
            throw new PosPrinterException("cannot read the line width", getType(), ex);
        }
    }

    /**
     * @param argStation a station
     * @param argText text to print; {@code %ESC%} stands for the escape character
     */
    void printNormal(PrinterStationType argStation, String argText) {
        try {
            // Every literal %ESC% becomes the escape character 0x1B, so "A%ESC%B" reaches the
            // printer as A, ESC, B; a null text throws NullPointerException here.
            getControl().printNormal(toJpos(argStation), argText.replace("%ESC%", "\u001b"));
        }
        catch (JposException ex) {
            throw new PosPrinterException("print failed", getType(), ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean printElement(IDocElement argElement) {
        // Only the receipt station is checked, and its isEnabled() also requires the printer to be
        // present.
        if (!_receipt.isEnabled()) {
            throw new PosPrinterException("receipt station disabled", getType(), null);
        }
        // The width is read once per element, before the type is known, so a picture or page break
        // still costs one width query.
        int width = getLineWidth(PrinterStationType.RECEIPT);
        try {
            if (argElement instanceof ITextElement) {
                StringBuilder sb = new StringBuilder();
                // Each line is rendered for the width, a DocLine through its printer form, and
                // ends with a newline; two lines at width 42 go out as one string in a single
                // printNormal call.
                for (IWidthAwareString line : ((ITextElement) argElement).getLines()) {
                    sb.append((line instanceof DocLine) ? ((DocLine) line).toPrinterString(width) : line.toString(width))
                            .append('\n');
                }
                printNormal(PrinterStationType.RECEIPT, sb.toString());
            }
            else if (argElement instanceof PictureElement) {
                PictureElement pic = (PictureElement) argElement;
                // The picture is skipped, still returning true, when bitmap support is missing or
                // the path is not an existing regular file; a negative width prints the bitmap at
                // its own size.
                if (getControl().getCapRecBitmap() && new File(pic.getFileName()).isFile()) {
                    getControl().printBitmap(POSPrinterConst.PTR_S_RECEIPT, pic.getFileName(),
                            (pic.getWidth() < 0) ? POSPrinterConst.PTR_BM_ASIS : pic.getWidth(),
                            toJpos(pic.getAlignment()));
                }
            }
            else if (argElement instanceof BarcodeElement) {
                BarcodeElement bc = (BarcodeElement) argElement;
                // Without barcode support the element is skipped and true is still returned.
                if (getControl().getCapRecBarCode()) {
                    getControl().printBarCode(POSPrinterConst.PTR_S_RECEIPT, bc.getData(), symbology(bc.getType()),
                            bc.getHeight(), bc.getWidth(), alignment(bc.getAlignment()), textPosition(bc.getTextPosition()));
                }
            }
            else if (argElement instanceof IPageBreakElement) {
                // This false is the only signal of an uncut page break; element types not matched
                // above print nothing and return true.
                if (!getControl().getCapRecPapercut()) {
                    return false;
                }
                getControl().cutPaper(((IPageBreakElement) argElement).getPercentage());
            }
        }
        catch (JposException ex) {
            throw new PosPrinterException("print failed", getType(), ex);
        }
        return true;
    }

    private static int toJpos(PrinterStationType argStation) {
        switch (argStation) {
            case SLIP:
                return POSPrinterConst.PTR_S_SLIP;
            case JOURNAL:
                return POSPrinterConst.PTR_S_JOURNAL;
            default:
                return POSPrinterConst.PTR_S_RECEIPT;
        }
    }

    private static int toJpos(DocBuilderAlignmentType argAlignment) {
        switch (argAlignment) {
            case CENTERED:
                return POSPrinterConst.PTR_BC_CENTER;
            case RIGHT:
                return POSPrinterConst.PTR_BC_RIGHT;
            default:
                return POSPrinterConst.PTR_BC_LEFT;
        }
    }

    private static int symbology(String argType) {
        // The type is uppercased and stripped of spaces and hyphens: "Code-39" gives CODE39,
        // "Interleaved 2 of 5" gives ITF, and null or unknown names such as "UPC-E" fall to
        // Code128.
        String t = (argType == null) ? "" : argType.toUpperCase().replace(" ", "").replace("-", "");
        switch (t) {
            case "CODE93":
                return POSPrinterConst.PTR_BCS_Code93;
            case "CODE39":
                return POSPrinterConst.PTR_BCS_Code39;
            case "INTERLEAVED2OF5":
            case "ITF":
                return POSPrinterConst.PTR_BCS_ITF;
            case "UPCA":
                return POSPrinterConst.PTR_BCS_UPCA;
            case "EAN13":
                return POSPrinterConst.PTR_BCS_EAN13;
            case "QRCODE":
                return POSPrinterConst.PTR_BCS_QRCODE;
            default:
                return POSPrinterConst.PTR_BCS_Code128;
        }
    }

    private static int alignment(String argAlignment) {
        // An optional minus sign and digits, blanks around them allowed, pass through as a raw
        // number, so " 40 " gives 40; digits beyond int range make parseInt throw
        // NumberFormatException, which printElement does not catch.
        if (argAlignment != null && argAlignment.trim().matches("-?\\d+")) {
            return Integer.parseInt(argAlignment.trim());
        }
        return toJpos(DocBuilderAlignmentType.forName(argAlignment));
    }

    private static int textPosition(String argPosition) {
        // Matching ignores case and tolerates null; anything other than ABOVE or NONE puts the
        // text below the barcode.
        if ("ABOVE".equalsIgnoreCase(argPosition)) {
            return POSPrinterConst.PTR_BC_TEXT_ABOVE;
        }
        if ("NONE".equalsIgnoreCase(argPosition)) {
            return POSPrinterConst.PTR_BC_TEXT_NONE;
        }
        return POSPrinterConst.PTR_BC_TEXT_BELOW;
    }
}
