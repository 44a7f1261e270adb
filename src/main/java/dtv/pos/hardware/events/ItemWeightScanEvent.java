/*
 * Reuses the quantity scan layout but reads characters 7 to 11 as a weight with three decimals,
 * published under the weight key together with the scanner entry code.
 */
package dtv.pos.hardware.events;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.item.barcode.ItemWeightEntryMethodCode;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ItemWeightScanEvent extends ItemQuantityScanEvent {

    public ItemWeightScanEvent(IInput argData) {
        super(argData);
    }

    @Override
    public BigDecimal getItemQuantity() {
        String quantity =EncString.getSensitiveData(input_.getData()).substring(7, 12);
        // With three decimals, "12345" becomes 12.345.
        return BigDecimal.valueOf(Long.parseLong(quantity), 3);
    }

    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        // Builds a fresh map instead of extending the parent's, so no entered-quantity value is
        // published for a weight scan.
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();

        properties.put(ValueKeys.ENTERED_ITEM_WEIGHT, getItemQuantity());
        properties.put(ValueKeys.WEIGHT_ENTRY_CODE, ItemWeightEntryMethodCode.SCANNER.name());

        return properties;
    }
}
