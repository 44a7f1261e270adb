/*
 * Run condition that is true when the XCOMMERCE_ITEMS scoped value holds at least one item with a
 * sale item type, limited to the configured SaleItemType when one was set.
 */
package dtv.pos.customer.xcommerce;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;
import java.util.stream.Stream;

public class XcommerceHasMarkedItemsForPurchase extends AbstractRunCondition {

    private SaleItemType _retailType;

    @Override
    public void setParameter(String argKey, String argValue) {
        // The key is matched ignoring case, so saleitemtype also works; any other key goes to the
        // superclass.
        if ("SaleItemType".equalsIgnoreCase(argKey)) {
            _retailType = SaleItemType.forName(argValue);
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    @Override
    protected boolean shouldRunImpl() {
        List<XcommerceItem> xcommerceItems = getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        // No list in scope gives false rather than an error.
        if (xcommerceItems == null) {
            return false;
        }

        // Items without a type never count, even when no type filter is configured.
        Stream<SaleItemType> itemStream = xcommerceItems.stream()
                .map(XcommerceItem::getSaleItemType)
                .filter(retailType -> retailType != null);
        if (_retailType != null) {
            itemStream = itemStream.filter(retailType -> retailType == _retailType);
        }

        return itemStream.count() > 0;
    }
}
