package dtv.docbuilding;

/**
 * The printer (by hardware use) a document goes to, and the one used when that one fails.
 */
public interface IPrinterTargetInfo {

    /** @return the hardware use of the primary printer, e.g. RECEIPT */
    String getPrinterType();

    /** @return the hardware use of the backup printer; may be null */
    String getBackupPrinterType();
}
