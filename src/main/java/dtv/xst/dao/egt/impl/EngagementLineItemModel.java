/*
 * Keeps an engagement line item's item id, related item, entry method code and unit price as named
 * values in the inherited RetailTransactionLineItemModel, through its getString, getDecimal and
 * setValue calls.
 */
package dtv.xst.dao.egt.impl;

import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import java.math.BigDecimal;

/**
 * Model of {@link IEngagementLineItem}.
 */
public class EngagementLineItemModel extends RetailTransactionLineItemModel implements IEngagementLineItem {

    private static final long serialVersionUID = 1L;
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * The item is held as a related object under "Item", apart from the "ITEM_ID" string, so
     * setItem and setItemId are separate calls that this class does not keep in step.
     */
    public IItem getItem() { return getRelated("Item"); }
    public void setItem(IItem argItem) { setRelated("Item", argItem, null); }
    public String getItemIdEntryMethodCode() { return getString("ITEM_ID_ENTRY_METHOD_CODE"); }
    public void setItemIdEntryMethodCode(String argItemIdEntryMethodCode) { setValue("ITEM_ID_ENTRY_METHOD_CODE", argItemIdEntryMethodCode, null); }
    public BigDecimal getUnitPrice() { return getDecimal("UNIT_PRICE"); }
    public void setUnitPrice(BigDecimal argUnitPrice) { setValue("UNIT_PRICE", argUnitPrice, null); }
}
