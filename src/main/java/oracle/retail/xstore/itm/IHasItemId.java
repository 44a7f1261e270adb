package oracle.retail.xstore.itm;

/**
 * Something that names an item.
 */
public interface IHasItemId {
    /** @return the item id */
    String getItemId();
}
