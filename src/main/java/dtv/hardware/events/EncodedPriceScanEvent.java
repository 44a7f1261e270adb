package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;

import java.math.BigDecimal;

/**
 * An item barcode with the price embedded.
 */
public class EncodedPriceScanEvent extends ItemScanEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput a price-embedded UPC-A (number system 2): 2 IIIII C PPPP C */
    public EncodedPriceScanEvent(IInput argInput) {
        super(argInput);
    }

    /** @return the item id part (digits 1 to 6) */
    @Override
    public String getStringData() {
        return super.getStringData().substring(0, 6);
    }

    /** @return the embedded price (digits 8 to 11, in hundredths) */
    public BigDecimal getPrice() {
        String data = super.getStringData();
        return new BigDecimal(data.substring(7, 11)).movePointLeft(2);
    }
}
