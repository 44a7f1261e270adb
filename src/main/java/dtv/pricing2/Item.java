package dtv.pricing2;

/**
 * An item as the deal engine sees it: a priced line of a transaction (or one unit split from it),
 * with its unit price and quantity as scaled longs.
 */
public class Item {

    private final String _id;
    private final Object _nativeItem;
    private final long _price;
    private final long _quantity;
    private final Integer _unitSeqNumber;
    private final AbstractPricingItemAdapter<Object> _adapter;

    /**
     * Creates the item.
     * @param argId the id of the item
     * @param argNativeItem the line it stands for
     * @param argPrice the unit price, scaled
     * @param argQuantity the quantity, scaled
     * @param argUnitSeqNumber the position of the unit within its line, or null if not split
     * @param argAdapter reads the fields of the line
     */
    @SuppressWarnings("unchecked")
    public Item(String argId, Object argNativeItem, long argPrice, long argQuantity, Integer argUnitSeqNumber,
        AbstractPricingItemAdapter<?> argAdapter) {
        _id = argId;
        _nativeItem = argNativeItem;
        _price = argPrice;
        _quantity = argQuantity;
        _unitSeqNumber = argUnitSeqNumber;
        _adapter = (AbstractPricingItemAdapter<Object>) argAdapter;
    }

    /** @return the id of the item */
    public String getId() {
        return _id;
    }

    /** @return the line the item stands for */
    public Object getNativeItem() {
        return _nativeItem;
    }

    /** @return the unit price, scaled */
    public long getPrice() {
        return _price;
    }

    /** @return the quantity, scaled */
    public long getQuantity() {
        return _quantity;
    }

    /**
     * Reads a field of the item. {@link ItemFields#UNIT_SEQ_NUMBER} gives the position of a split unit.
     * @param argName the field name
     * @return the value, or null
     */
    public Object getField(String argName) {
        return getField(argName, null);
    }

    /**
     * Reads a field of the item with a parameter.
     * @param argName the field name
     * @param argParameter the parameter, or null
     * @return the value, or null
     */
    public Object getField(String argName, String argParameter) {
        if (ItemFields.UNIT_SEQ_NUMBER.name().equals(argName)) {
            return _unitSeqNumber;
        }
        return _adapter.getFieldValue(_nativeItem, argName, argParameter);
    }

    /**
     * Returns a field of the item by name.
     * @param argName the field name
     * @return the field, or null
     */
    public ItemField<Object> getItemField(String argName) {
        return _adapter.getItemField(argName);
    }

    /**
     * Makes the item for one unit of this one.
     * @param argUnitSeqNumber the position of the unit
     * @param argUnitQuantity the quantity of one unit, scaled
     * @return the unit item
     */
    public Item makeUnit(int argUnitSeqNumber, long argUnitQuantity) {
        return new Item(_id + "#" + argUnitSeqNumber, _nativeItem, _price, argUnitQuantity, argUnitSeqNumber, _adapter);
    }

    /**
     * Makes a copy of the item at another unit price.
     * @param argPrice the new unit price, scaled
     * @return the copy
     */
    public Item withPrice(long argPrice) {
        return new Item(_id, _nativeItem, argPrice, _quantity, _unitSeqNumber, _adapter);
    }

    @Override
    public String toString() {
        return _id + " price=" + _price + " qty=" + _quantity;
    }
}
