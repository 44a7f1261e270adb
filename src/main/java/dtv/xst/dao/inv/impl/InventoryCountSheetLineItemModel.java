/*
 * Models one counted line on an inventory count sheet: an item id or alternate id, a description,
 * the bucket, the page the line appears on and the counted quantity. The sheet number and count id
 * are set here to tie the line to its sheet, but this class declares no getters for them.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link IInventoryCountSheetLineItem}.
 */
public class InventoryCountSheetLineItemModel extends AbstractDataModelImpl implements IInventoryCountSheetLineItem {

    private static final long serialVersionUID = 1L;
    public String getAlternateId() { return getString("ALTERNATE_ID"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getInventoryBucketId() { return getString("INVENTORY_BUCKET_ID"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public int getPageNumber() { return getIntValue("PAGE_NUMBER"); }
    /**
     * The quantity is a BigDecimal, so it can hold fractional counts. It is stored as given, with
     * no check here for negative or null values.
     */
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public void setAlternateId(String argAlternateId) { setValue("ALTERNATE_ID", argAlternateId, null); }
    public void setCountSheetNumber(int argCountSheetNumber) { setValue("COUNT_SHEET_NUMBER", argCountSheetNumber, null); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setInventoryBucketId(String argInventoryBucketId) { setValue("INVENTORY_BUCKET_ID", argInventoryBucketId, null); }
    public void setInventoryCountId(String argInventoryCountId) { setValue("INVENTORY_COUNT_ID", argInventoryCountId, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * The page number is kept apart from the sheet number: a line's place on a sheet is the pair,
     * for example sheet 2, page 3.
     */
    public void setPageNumber(int argPageNumber) { setValue("PAGE_NUMBER", argPageNumber, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
}
