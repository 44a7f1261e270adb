package dtv.pos.item.barcode;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.hardware.events.IItemPropertyScanEvent;

/**
 * This op checks to make sure the operation is an Embedded Barcode scan event.
 */
public class ValidateItemEmbeddedBarcodeOp extends ValidationWithoutPromptOp {
    /**
     * This applies to any property scan, whatever it carries; other inputs skip these validations.
     */
    @Override
    public boolean isOperationApplicable() {
        // return as soon as we sense we might be operating on an embedded barcode.
        return (getScopedValue(ValueKeys.INPUT_EVENT) instanceof IItemPropertyScanEvent);
    }
}
