package dtv.hardware.posprinting;

/**
 * Gives the print stations by name: receiptStation, slipStation, journalStation.
 */
public interface IPrintStationFactory {

    /**
     * @param argName the station name
     * @return the station of the receipt printer
     */
    IPosPrintStation getPrintStation(String argName);
}
