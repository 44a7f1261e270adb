package dtv.pos.item.barcode;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.hardware.events.ItemQuantityScanEvent;
import dtv.pos.hardware.events.ItemWeightScanEvent;

/**
 * This op checks to make sure the operation is an Embedded Barcode scan event.
 */
public class ValidateItemQuantityBarcodeOp extends ValidationWithoutPromptOp {
    /**
     * An event that is also a weight scan is excluded here and left to the weight validations.
     */
    @Override
    public boolean isOperationApplicable() {
        // As long as the input event is an Embedded Barcode Scan, and the barcode has quantity
        // associated with it, (and isn't also a weight event) apply to this class.
        return ((getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemQuantityScanEvent)
                && !(getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent));
    }
}
