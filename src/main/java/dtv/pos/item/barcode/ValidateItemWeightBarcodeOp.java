package dtv.pos.item.barcode;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.hardware.events.ItemWeightScanEvent;
import dtv.xst.dao.itm.IItem;

/**
 * This op checks to make sure the operation is an Embedded Barcode scan event.
 */
public class ValidateItemWeightBarcodeOp extends ValidationWithoutPromptOp {
    /**
     * This applies only to items that require measurement. The item check runs only for weight
     * scans, and then CURRENT_ITEM must not be null.
     */
    @Override
    public boolean isOperationApplicable() {
        // As long as the input event is an Embedded Barcode Scan, and the barcode has weight
        // associated with it.
        return ((getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent)
                && ((IItem) getScopedValue(ValueKeys.CURRENT_ITEM)).getMeasurementRequired());
    }
}
