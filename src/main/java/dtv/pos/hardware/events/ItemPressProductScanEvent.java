/*
 * Turns a scanned code into an item id and an entered price: getStringData reads the first eight
 * characters and getItemScanProperties exposes the price from characters 8 to 11 under the
 * entered-price key.
 */
package dtv.pos.hardware.events;

import dtv.hardware.events.ItemScanEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.register.ItemLocator;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ItemPressProductScanEvent extends ItemScanEvent implements IItemPropertyScanEvent {

    protected String itemId_ = null;

    public ItemPressProductScanEvent(IInput argData) {
        super(argData);
    }

    public BigDecimal getItemPrice() {
        // Four digits at indexes 8 to 11 with two decimals, so "0499" becomes 4.99.
        String amount =EncString.getSensitiveData(input_.getData()).substring(8, 12);
        return BigDecimal.valueOf(Long.parseLong(amount), 2);
    }

    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();

            properties.put(ValueKeys.ENTERED_ITEM_PRICE, getItemPrice());

        return properties;
    }

    /** {@inheritDoc} */
    @Override
    public String getStringData() {
        if(itemId_ == null) {
            itemId_ = EncString.getSensitiveData(input_.getData()).substring(0, 8);
            // When no item matches all eight characters, the first three are kept and padded with
            // zeros, so "12345678" becomes "12300000"; itemId_ caches the result so the lookup
            // runs once.
            if (ItemLocator.getLocator().lookupItem(itemId_) == null) {
                itemId_ = StringUtils.rightPad(itemId_.substring(0, 3), 8, '0');
            }
        }
        return itemId_;
    }

}
