package dtv.pos.iframework.hardware;

/**
 * A kind of device by family (e.g. POSPrinter) and use (e.g. RECEIPT).
 */
public interface IHardwareType {

    /** @return the name of the type, as stored with entry methods and used in configuration */
    String getName();

    /** @return the device family, e.g. POSPrinter, CashDrawer, Scanner */
    String getFamily();

    /** @return the use within the family, e.g. RECEIPT */
    String getUse();
}
