package dtv.hardware.fiscal;

/**
 * Pairs each fiscal printer with the POS printer and electronic journal it works with.
 */
public interface IFiscalPrinterHub {

    /**
     * @param argFiscalUse the use of a fiscal printer
     * @return the use of its POS printer
     */
    String getPosPrinterUse(String argFiscalUse);

    /**
     * @param argFiscalUse the use of a fiscal printer
     * @return the use of its electronic journal
     */
    String getElectronicJournalUse(String argFiscalUse);
}
