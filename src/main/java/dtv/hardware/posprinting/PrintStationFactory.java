/*
 * Hands out StationRef handles that hold only a station type and look up the receipt printer's
 * matching station through the hardware manager on every call. A handle obtained before the
 * hardware starts therefore works once a printer exists. getPrintStation picks the type from the
 * name's prefix, and resolve does the lookup, failing with PosPrinterException when no RECEIPT
 * printer is found.
 */
package dtv.hardware.posprinting;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.types.PrinterStationType;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives the stations of the receipt printer by name (receiptStation, slipStation,
 * journalStation). A station handed out before the hardware starts finds the printer when it is
 * used.
 */
public class PrintStationFactory implements IPrintStationFactory {

    @Inject
    private Provider<IHardwareMgr> _hardwareMgr;

    /** {@inheritDoc} */
    @Override
    public IPosPrintStation getPrintStation(String argName) {
        String name = argName.toUpperCase();
        // Matching is by uppercase prefix: "slipStation" gives SLIP, "journalStation" gives
        // JOURNAL, and any other name gives RECEIPT; a null name throws NullPointerException.
        PrinterStationType type = name.startsWith("SLIP") ? PrinterStationType.SLIP
                : name.startsWith("JOURNAL") ? PrinterStationType.JOURNAL : PrinterStationType.RECEIPT;
        return new StationRef(type);
    }

    private IPosPrintStation resolve(PrinterStationType argType) {
        IDtvPosPrinter printer = _hardwareMgr.get().getPOSPrinter("RECEIPT");
        if (printer == null) {
            throw new PosPrinterException("no receipt printer", "RECEIPT", null);
        }
        switch (argType) {
            case SLIP:
                return printer.getSlipStation();
            case JOURNAL:
                return printer.getJournalStation();
            default:
                return printer.getReceiptStation();
        }
    }

    private final class StationRef implements IPosPrintStation {
        private final PrinterStationType _type;

        private StationRef(PrinterStationType argType) {
            _type = argType;
        }

        @Override
        public PrinterStationType getStationType() {
            // Needs no lookup, so it answers even with no printer; the other methods throw when
            // resolve finds none.
            return _type;
        }

        @Override
        public int getLineWidth() {
            return resolve(_type).getLineWidth();
        }

        @Override
        public void printText(String argText) {
            resolve(_type).printText(argText);
        }

        @Override
        public boolean isEnabled() {
            return resolve(_type).isEnabled();
        }

        @Override
        public void disable() {
            // The disable lands on the printer's own station, so it holds for every handle of that
            // type.
            resolve(_type).disable();
        }
    }
}
