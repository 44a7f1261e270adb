/*
 * Label batch entry for an item at a retail location. The count and the overriding price are the
 * only writable values.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemLabelBatch;
import java.math.BigDecimal;

/**
 * Model of {@link IItemLabelBatch}.
 */
public class ItemLabelBatchModel extends AbstractDataModelImpl implements IItemLabelBatch {

    private static final long serialVersionUID = 1L;
    public int getCount() { return getIntValue("COUNT"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public BigDecimal getOverridenPrice() { return getDecimal("OVERRIDEN_PRICE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public String getStockLabel() { return getString("STOCK_LABEL"); }
    /**
     * Setter and getter share the "COUNT" key, so getCount returns what was set here.
     */
    public void setCount(int argCount) { setValue("COUNT", argCount, null); }
    /**
     * The key is spelled "OVERRIDEN_PRICE" in both getter and setter, and the two must keep
     * matching.
     */
    public void setOverridenPrice(BigDecimal argOverridenPrice) { setValue("OVERRIDEN_PRICE", argOverridenPrice, null); }
}
