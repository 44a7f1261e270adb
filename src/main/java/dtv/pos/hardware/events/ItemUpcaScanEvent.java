package dtv.pos.hardware.events;

import dtv.hardware.events.ItemScanEvent;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.StringUtils;

/**
* Subclass of {@code ItemScanEvent} dealing with UPCA barcodes.
*/
public class ItemUpcaScanEvent extends ItemScanEvent {
    /**
     * Constructor
     *
     * @param argBarcode the scanned barcode input
     */
    public ItemUpcaScanEvent(IInput argBarcode) {
        super(argBarcode);
    }

    /**
     * Strip leading "0" and check digit
     * @see dtv.pos.iframework.event.IXstEvent#getStringData()
     */
    @Override
    public String getStringData() {
        // All leading zeros are removed, then the check digit is dropped, e.g. "012345678905"
        // gives "1234567890". At least one character must remain after the zeros are stripped.
        String tempItemId = super.getStringData();

        // Strip off any leading zeroes
        tempItemId = StringUtils.removeLeadingChar(tempItemId, '0');

        // Strip the last digit
        return tempItemId.substring(0, tempItemId.length() - 1);
    }

}
