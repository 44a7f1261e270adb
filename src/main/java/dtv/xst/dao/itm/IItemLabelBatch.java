package dtv.xst.dao.itm;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model item label batch.
 */
public interface IItemLabelBatch
        extends IDataModel {

    /** @return the count */
    int getCount();

    /** @return the item id */
    String getItemId();

    /** @return the overriden price */
    BigDecimal getOverridenPrice();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the stock label */
    String getStockLabel();

    /** @param argCount the count */
    void setCount(int argCount);

    /** @param argOverridenPrice the overriden price */
    void setOverridenPrice(BigDecimal argOverridenPrice);
}
