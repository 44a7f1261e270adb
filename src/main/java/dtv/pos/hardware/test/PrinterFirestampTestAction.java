package dtv.pos.hardware.test;

/**
 * Tests the Printer Service.
 */
public class PrinterFirestampTestAction 
        extends PrinterFastTestAction {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    PrinterFirestampTestAction() {
        // Same test with firestamp set, so bodyXmlB prints before the logo section.
        super("test printer (firestamp style)", true);
    }

} // end of class PrinterFirestampTestAction
