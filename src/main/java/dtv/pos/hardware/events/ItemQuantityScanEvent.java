/*
 * Same layout as the price scan, but characters 7 to 11 carry a whole-number quantity published
 * under the entered-quantity key; the weight scan subclass keeps getStringData and reads those
 * digits differently.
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

public class ItemQuantityScanEvent extends ItemScanEvent implements IItemPropertyScanEvent {

    public ItemQuantityScanEvent(IInput argData) {
        super(argData);
    }

    public BigDecimal getItemQuantity() {
        String quantity =EncString.getSensitiveData(input_.getData()).substring(7, 12);
        // Scale zero, so "00003" gives a quantity of 3; the weight subclass overrides this to
        // change the scale.
        return BigDecimal.valueOf(Long.parseLong(quantity));
    }

    /** {@inheritDoc} */
    @Override
    public String getStringData() {
        return EncString.getSensitiveData(input_.getData()).substring(2, 7);
    }


    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();

        properties.put(ValueKeys.ENTERED_ITEM_QUANTITY, getItemQuantity());

        return properties;
    }

}
