/*
 * Prints one test receipt through the injected hardware manager, to exercise the printer service.
 * call builds the receipt from inline XML in makeDummyRcpt, sets its print count to one and hands
 * it to print. print resubmits the receipt after each page break, waiting for the user to confirm
 * a dialog each time, and stops once printing completes or a printer error has been logged. The
 * firestamp flag is fixed at construction and only changes the order of the receipt's sections.
 * _hardwareMgr must be injected before call runs.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.Rcpt;

import java.io.IOException;

import javax.inject.Inject;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

/**
 * Tests the Printer Service.
 */
public class PrinterFastTestAction 
        extends AbstractTestAction {
    private static final long serialVersionUID = 1L;

    /** True to print the firestamp-style test receipt */
    private final boolean firestamp_;

    /** hardware manager */
    @Inject
    private IHardwareMgr _hardwareMgr;
    
    /**
     * Constructor.
     */
    PrinterFastTestAction() {
        // Delegates with the firestamp flag set to false, so this action prints the standard
        // layout.
        this("test printer", false);
    } // end of PrinterFastTestAction()

    /**
     * Constructor
     * @param argName name
     * @param argFirestamp true to print the firestamp-style test receipt
     */
    PrinterFastTestAction(String argName, boolean argFirestamp) {
        super(argName);
        // The flag is final, so a given action instance prints the same layout every time it is
        // called.
        firestamp_ = argFirestamp;
    }

    /**
     * {@inheritDoc}
     * @see dtv.pos.hardware.test.AbstractTestAction#call()
     */
    @Override
    public Void call() throws Exception {
        // The receipt goes into a one-element array because both print and RcptStack take an array
        // of receipts.
        IRcpt[] rcpts = {makeDummyRcpt(firestamp_)}; 
        // Sets the count on the parsed receipt to one; the XML header also declares count="1".
        rcpts[0].setPrintCount(1);
        // Passes false as the use-backup flag to the hardware manager; the header names RECEIPT as
        // the primary target and RECEIPT_BACKUP as the backup.
        print(rcpts, false);
        return null;
    } // end of call()
    
    /* Builds the test receipt; the firestamp variant moves the logo section to the end. */
    private IRcpt makeDummyRcpt(boolean argFirestamp) {
        // Opens the rcpt element and names the print targets but leaves the element open;
        // footerXml closes it, so every layout must start with headerXml and end with footerXml to
        // be well-formed XML.
        String headerXml = "<rcpt id=\"REPORT\" count=\"1\">" +
                "  <targetinfo primary=\"RECEIPT\" backup=\"RECEIPT_BACKUP\"/>";
        // Start marker, a centered preloaded logo, then the tens row of a column ruler. With the
        // units row "1234567890…" that follows, each tens digit sits over a 0, so the "1" marks
        // column 10 and the "9" marks column 90. This shows how many columns the printer fits
        // before wrapping or truncating.
        String bodyXmlA = "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[-start-]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <picture alignment=\"CENTERED\" width=\"-11\" preload=\"true\">" +
                "    <filename><![CDATA[res/graphics/receipt/logo.bmp]]></filename>" +
                "  </picture>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[         1         2         3         4         5         6         7         8         9]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>";
        // Main body: the units row of the ruler, a horizontal-rule line, and label/value lines
        // whose second label is placed at column 22. It then has styled values, each wrapped in a
        // pre- and postformatting sequence so the style does not carry into the next field, and
        // %REPRINT% placeholder lines. Next come font-size lines, each followed by " Normal" for
        // comparison, a centered NO SALE block, and labelled Code 93 and Interleaved 2 of 5
        // barcodes. It closes with a full ruler and an -end- marker.
        String bodyXmlB = "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line split=\"false\" alignment=\"DEFAULT\">" +
                "      <formatting><![CDATA[%HR%%100%left%]]></formatting>" +
                "      <field><formattedstring><text><![CDATA[%]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Ticket:]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[ ]]></text></formattedstring></field>" +
                "      <field>" +
                "        <formattedstring>" +
                "          <preformatting><![CDATA[%ESC%|rvC]]></preformatting>" +
                "          <text><![CDATA[15]]></text>" +
                "          <postformatting><![CDATA[%ESC%|N]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "      <field column=\"22\"><formattedstring><text><![CDATA[Date:]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[ ]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[4/12/06]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Store:]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[ ]]></text></formattedstring></field>" +
                "      <field>" +
                "        <formattedstring>" +
                "          <preformatting><![CDATA[%ESC%|bC]]></preformatting>" +
                "          <text><![CDATA[102]]></text>" +
                "          <postformatting><![CDATA[%ESC%|N]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "      <field column=\"22\"><formattedstring><text><![CDATA[Register:]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[ ]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[203]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line />" +
                "    <line />" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[%REPRINT%]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field>" +
                "        <formattedstring isdoublewidefont=\"true\">" +
                "          <preformatting><![CDATA[%ESC%|2C]]></preformatting>" +
                "          <text><![CDATA[DOUBLE WIDE]]></text>" +
                "          <postformatting><![CDATA[%ESC%|1C]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "      <field><formattedstring><text><![CDATA[ Normal]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field>" +
                "        <formattedstring>" +
                "          <preformatting><![CDATA[%ESC%|3C]]></preformatting>" +
                "          <text><![CDATA[DOUBLE HIGH]]></text>" +
                "          <postformatting><![CDATA[%ESC%|1C]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "      <field><formattedstring><text><![CDATA[ Normal]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field>" +
                "        <formattedstring isdoublewidefont=\"true\">" +
                "          <preformatting><![CDATA[%ESC%|4C]]></preformatting>" +
                "          <text><![CDATA[DOUBLE HIGH AND WIDE]]></text>" +
                "          <postformatting><![CDATA[%ESC%|1C]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "      <field><formattedstring><text><![CDATA[ Normal]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line alignment=\"CENTERED\">" +
                "      <field>" +
                "        <formattedstring isdoublewidefont=\"true\">" +
                "          <preformatting><![CDATA[%ESC%|4C]]></preformatting>" +
                "          <text><![CDATA[NO SALE]]></text>" +
                "          <postformatting><![CDATA[%ESC%|1C]]></postformatting>" +
                "        </formattedstring>" +
                "      </field>" +
                "    </line>" +
                "    <line alignment=\"CENTERED\">" +
                "      <field><formattedstring><text><![CDATA[Reason:]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[ ]]></text></formattedstring></field>" +
                "      <field><formattedstring><text><![CDATA[pilfering]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line />" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[%REPRINT%]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line />" +
                "  </text>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Code 93 (v3)]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <barcode type=\"Code 93\" width=\"150\" height=\"50\" alignment=\"-2\" text=\"BELOW\"" +
                "      ><![CDATA[TYWCX3TLMJKTX3T6Y4AHFMH]]></barcode>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Code 93 (v2/default)]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <barcode type=\"Code 93\" width=\"150\" height=\"50\" alignment=\"-2\" text=\"BELOW\"" +
                "      ><![CDATA[T113F36JKT41J1C4AHFMG]]></barcode>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Code 93 (v1)]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <barcode type=\"Code 93\" width=\"150\" height=\"50\" alignment=\"-2\" text=\"BELOW\"" +
                "      ><![CDATA[TTPNRJKT41J1C4AHFMH]]></barcode>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Code 93 (v4)]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <barcode type=\"Code 93\" width=\"150\" height=\"50\" alignment=\"-2\" text=\"BELOW\"" +
                "      ><![CDATA[TYAPYRTYGR4AHFMM]]></barcode>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[Interleaved 2 of 5 (v5)]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <barcode type=\"Interleaved 2 of 5\" width=\"150\" height=\"50\" alignment=\"-2\" text=\"BELOW\"" +
                "      ><![CDATA[916789983423072132]]></barcode>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[         1         2         3         4         5         6         7         8         9]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890]]></text></formattedstring></field>" +
                "    </line>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[-end-]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>";
        // The page break is the last element before the closing rcpt tag.
        String footerXml = "  <pagebreak percentage=\"100\"/>" +
                "</rcpt>";
        String rcptXml;
        // The flag only decides section order; both branches use the same header, body and footer
        // text.
        if (argFirestamp) {
            // The firestamp layout puts bodyXmlB first and repeats the bodyXmlA content inline
            // after it. The start marker, logo and tens ruler therefore print after the -end-
            // marker and the body's closing ruler.
            rcptXml = headerXml + 
                bodyXmlB + 
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[-start-]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                "  <picture alignment=\"CENTERED\" width=\"-11\" preload=\"true\">" +
                "    <filename><![CDATA[res/graphics/receipt/logo.bmp]]></filename>" +
                "  </picture>" +
                "  <text>" +
                "    <line>" +
                "      <field><formattedstring><text><![CDATA[         1         2         3         4         5         6         7         8         9]]></text></formattedstring></field>" +
                "    </line>" +
                "  </text>" +
                footerXml;
        } else {
            // Standard layout: start marker, logo and ruler first, then the main body.
            rcptXml = headerXml +
                bodyXmlA +
                bodyXmlB +
                footerXml;
        }
        
        try {
            // Parses the assembled XML string into a receipt object.
            return Rcpt.fromXml(rcptXml);
        } catch (IOException ex) {
            // Wraps the checked parse failure in an unchecked exception; it propagates out of call
            // to the caller.
            throw new RuntimeException(ex);
        }
    } // end of makeDummyRcpt()

    /**
     * Repeats the print request until it completes or fails with a printer error. Exceptions other
     * than the two caught here leave the loop and propagate.
     */
    private void print(IRcpt[] argRcpts, boolean argUsebackup) {
        // Null on the first attempt. After a page break it holds the exception that interrupted
        // printing, and that exception is passed into the next print call.
        PageBreakException pbex = null;
        // The loop ends only through a break; each PageBreakException leads to another attempt.
        while (true) {
            try {
                // Builds a fresh RcptStack from the same receipt array on every attempt.
                _hardwareMgr.print(new RcptStack(argRcpts), pbex, argUsebackup);
                // Success is counted only after the manager reports completion, so a
                // PageBreakException thrown while waiting is also handled below.
                _hardwareMgr.waitForPrintCompletion();
                /* If we get here, print() call returned successfully */
                break;
            } catch (PageBreakException ex) {
                // Kept so the next attempt can hand it back to the hardware manager.
                pbex = ex;
                // Blocks with an unparented dialog until the user responds. The answer is not
                // checked, so any choice, cancel included, starts the next attempt.
                JOptionPane.showConfirmDialog(null, "tear off receipt");
            } catch (PosPrinterException ex) {
                // Logs the printer exception and then its cause separately.
                LogManager.getLogger(getClass()).error("print error", ex);
                LogManager.getLogger(getClass()).error("orig ex:", ex.getCause());
                // Stops without rethrowing, so call still returns normally after a printer error.
                break;
            }
        }
    } // end of print()

} // end of class PrinterFastTestAction
