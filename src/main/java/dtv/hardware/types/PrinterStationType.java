package dtv.hardware.types;

/**
 * The stations of a POS printer.
 */
public enum PrinterStationType {
    RECEIPT, SLIP, JOURNAL;
}
