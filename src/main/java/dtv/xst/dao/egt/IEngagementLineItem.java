package dtv.xst.dao.egt;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;

/**
 * An item shown or tried during an engagement.
 */
public interface IEngagementLineItem
        extends IRetailTransactionLineItem {

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);

    /** Returns the item. */
    IItem getItem();

    /** Sets the item. */
    void setItem(IItem argItem);

    /** Returns the item id entry method code. */
    String getItemIdEntryMethodCode();

    /** Sets the item id entry method code. */
    void setItemIdEntryMethodCode(String argItemIdEntryMethodCode);

    /** Returns the unit price. */
    BigDecimal getUnitPrice();

    /** Sets the unit price. */
    void setUnitPrice(BigDecimal argUnitPrice);
}
