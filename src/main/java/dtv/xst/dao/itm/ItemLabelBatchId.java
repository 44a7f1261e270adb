package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of ItemLabelBatch.
 */
public class ItemLabelBatchId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ItemLabelBatchId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "BatchName", String.class, "ItemId", String.class, "StockLabel", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ItemLabelBatchId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the batchName */
    public String getBatchName() {
        return (String) getKeyValue(2);
    }

    /** @param argBatchName the batchName */
    public void setBatchName(String argBatchName) {
        setKeyValue(2, argBatchName);
    }

    /** @return the itemId */
    public String getItemId() {
        return (String) getKeyValue(3);
    }

    /** @param argItemId the itemId */
    public void setItemId(String argItemId) {
        setKeyValue(3, argItemId);
    }

    /** @return the stockLabel */
    public String getStockLabel() {
        return (String) getKeyValue(4);
    }

    /** @param argStockLabel the stockLabel */
    public void setStockLabel(String argStockLabel) {
        setKeyValue(4, argStockLabel);
    }
}
