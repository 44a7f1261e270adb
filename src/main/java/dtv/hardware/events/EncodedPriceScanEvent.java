package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

import java.math.BigDecimal;

/**
 * An item barcode with the price embedded, read where a price is asked (input type
 * INPUT_ENCODED_PRICE: the gift receipt price prompts).
 */
public class EncodedPriceScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /** @param argInput a price-embedded UPC-A (number system 2): 2 IIIII C PPPP C */
    public EncodedPriceScanEvent(IInput argInput) {
        super(InputType.INPUT_ENCODED_PRICE, argInput);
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
