package dtv.pos.warranty.hardware;

import dtv.hardware.events.AbstractInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.Barcode;

/**
 * Defines the input event
 * representing a scan of a warranty barcode.
 */
public class WarrantyScanEvent extends AbstractInputEvent<Barcode> {

    /**
     * Constructor from a {@code Barcode}.
     * @param argBarcode The Barcode
     */
    public WarrantyScanEvent(Barcode argBarcode) {
        // Typed as warranty-ID input, so handlers for that input type receive this event, with the
        // scanned barcode as its data.
        super(InputType.INPUT_WARRANTY_ID, argBarcode);
    }

    /**
     * Returns the warranty number extracted from the BarCode.
     * @return The warranty number
     */
    @Deprecated
    public String getWarrantyNbr() {
        // Returns the event's string data as is; nothing is parsed or stripped here.
        return getStringData();
    }
}
