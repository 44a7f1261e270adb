package dtv.pricing2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * What deals were last worked out from: the items with their prices and quantities, and the deals
 * that could apply. Two equal snapshots give the same deal results.
 */
public class Snapshot {

    /** The items. */
    public final List<SItem> items = new ArrayList<>();
    private final List<Deal> _deals = new ArrayList<>();

    /** @return the deals that could apply */
    public List<Deal> getDeals() {
        return _deals;
    }

    @Override
    public boolean equals(Object argOther) {
        if (!(argOther instanceof Snapshot)) {
            return false;
        }
        Snapshot other = (Snapshot) argOther;
        return items.equals(other.items) && _deals.equals(other._deals);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, _deals);
    }

    /** An item of a snapshot. */
    public static class SItem {
        private final String _itemId;
        private final BigDecimal _price;
        private final BigDecimal _quantity;
        private final Object _nativeItem;
        private final Map<String, Object> _fields;

        /**
         * Creates the item.
         * @param argItemId the item id
         * @param argPrice the unit price
         * @param argQuantity the quantity
         * @param argNativeItem the line it stands for
         * @param argFields further field values deals depend on, or null
         */
        public SItem(String argItemId, BigDecimal argPrice, BigDecimal argQuantity, Object argNativeItem,
            Map<String, Object> argFields) {
            _itemId = argItemId;
            _price = argPrice;
            _quantity = argQuantity;
            _nativeItem = argNativeItem;
            _fields = argFields;
        }

        /** @return the line it stands for */
        public Object getNativeItem() {
            return _nativeItem;
        }

        @Override
        public boolean equals(Object argOther) {
            if (!(argOther instanceof SItem)) {
                return false;
            }
            SItem other = (SItem) argOther;
            return Objects.equals(_itemId, other._itemId) && same(_price, other._price)
                && same(_quantity, other._quantity) && _nativeItem == other._nativeItem
                && Objects.equals(_fields, other._fields);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_itemId);
        }

        private static boolean same(BigDecimal argA, BigDecimal argB) {
            return (argA == null) ? argB == null : argB != null && argA.compareTo(argB) == 0;
        }
    }

    /** A deal of a snapshot. */
    public static class Deal {
        private final String _dealId;

        /**
         * Creates the deal.
         * @param argDealId the deal id
         */
        public Deal(String argDealId) {
            _dealId = argDealId;
        }

        @Override
        public boolean equals(Object argOther) {
            return argOther instanceof Deal && Objects.equals(_dealId, ((Deal) argOther)._dealId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(_dealId);
        }
    }
}
