/*
 * Binds one station type to its DtvPosPrinter and forwards width and print requests to it, guarded
 * by an enable flag that disable() clears and nothing here sets again.
 */
package dtv.hardware.posprinting;

import dtv.hardware.types.PrinterStationType;

/**
 * A station of a POS printer.
 */
public class PosPrintStation implements IPosPrintStation {

    private final DtvPosPrinter _printer;
    private final PrinterStationType _station;
    /**
     * Volatile so a disable() on one thread is seen by the next print on another.
     */
    private volatile boolean _enabled = true;

    /**
     * @param argPrinter the printer
     * @param argStation the station
     */
    public PosPrintStation(DtvPosPrinter argPrinter, PrinterStationType argStation) {
        _printer = argPrinter;
        _station = argStation;
    }

    /** {@inheritDoc} */
    @Override
    public PrinterStationType getStationType() {
        return _station;
    }

    /** {@inheritDoc} */
    @Override
    public int getLineWidth() {
        return _printer.getLineWidth(_station);
    }

    /** {@inheritDoc} */
    @Override
    public void printText(String argText) {
        if (!_enabled) {
            throw new PosPrinterException(_station + " station disabled", _printer.getType(), null);
        }
        // Only the flag is checked here, not printer presence; a missing final newline is added,
        // so "TOTAL" prints as "TOTAL\n".
        _printer.printNormal(_station, argText.endsWith("\n") ? argText : argText + "\n");
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        return _enabled && _printer.isPresent();
    }

    /** {@inheritDoc} */
    @Override
    public void disable() {
        _enabled = false;
    }
}
