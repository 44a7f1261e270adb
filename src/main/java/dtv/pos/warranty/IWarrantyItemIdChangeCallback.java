package dtv.pos.warranty;

/**
 * Told when pricing a warranty plan for a covered price picks another warranty item to sell (a
 * price tier's item); resolving the plan then gives that item.
 */
public interface IWarrantyItemIdChangeCallback {

    /**
     * @param argItemId the warranty item id to sell, null for the plan's own item
     */
    void itemIdChanged(String argItemId);

    /** @return the warranty item id last given, null for the plan's own item */
    String getItemId();
}
