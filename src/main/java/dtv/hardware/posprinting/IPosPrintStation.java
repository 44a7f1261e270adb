package dtv.hardware.posprinting;

import dtv.hardware.types.PrinterStationType;

/**
 * A station (receipt, slip or journal) of a POS printer.
 */
public interface IPosPrintStation {

    /** @return which station */
    PrinterStationType getStationType();

    /** @return the characters in a line */
    int getLineWidth();

    /**
     * Prints text; {@code %ESC%} stands for the escape character of printer formatting.
     *
     * @param argText the text, lines separated by newlines
     */
    void printText(String argText);

    /** @return true while the station may be used */
    boolean isEnabled();

    /** Stops using the station until the hardware restarts. */
    void disable();
}
