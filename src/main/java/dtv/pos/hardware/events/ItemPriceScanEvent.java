/*
 * Reads a fixed-layout scanned code: characters 2 to 6 give the item id and characters 7 to 11
 * give a price, returned under the entered-price key.
 */
package dtv.pos.hardware.events;

import dtv.hardware.events.ItemScanEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ItemPriceScanEvent extends ItemScanEvent implements IItemPropertyScanEvent {

    public ItemPriceScanEvent(IInput argData) {
        super(argData);
    }

    public BigDecimal getItemPrice() {
        String amount =EncString.getSensitiveData(input_.getData()).substring(7, 12);
        // Five digits with two decimals, so "00499" becomes 4.99.
        return BigDecimal.valueOf(Long.parseLong(amount), 2);
    }

    /** {@inheritDoc} */
    @Override
    public String getStringData() {
        // The item id is always the five characters at indexes 2 to 6; the other positions are
        // ignored here.
        return EncString.getSensitiveData(input_.getData()).substring(2, 7);
    }

    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();

        properties.put(ValueKeys.ENTERED_ITEM_PRICE, getItemPrice());

        return properties;
    }

}
