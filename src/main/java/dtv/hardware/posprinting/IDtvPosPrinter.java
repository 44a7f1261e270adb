package dtv.hardware.posprinting;

import dtv.docbuilding.IDocElement;
import dtv.hardware.IDtvDevice;

/**
 * A POS printer.
 */
public interface IDtvPosPrinter extends IDtvDevice {

    /** @return the receipt station */
    IPosPrintStation getReceiptStation();

    /** @return the slip station */
    IPosPrintStation getSlipStation();

    /** @return the journal station */
    IPosPrintStation getJournalStation();

    /**
     * Prints one element of a receipt on the receipt station.
     *
     * @param argElement the element
     * @return false when the element is a page break the printer cannot cut
     */
    boolean printElement(IDocElement argElement);
}
