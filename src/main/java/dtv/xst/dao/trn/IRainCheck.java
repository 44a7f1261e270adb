package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A rain check: a promise to sell an item later at a price.
 */
public interface IRainCheck
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the rain check id. */
    String getRainCheckId();

    /** Sets the rain check id. */
    void setRainCheckId(String argRainCheckId);

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);

    /** Returns the item. */
    IItem getItem();

    /** Sets the item. */
    void setItem(IItem argItem);

    /** Returns the item description. */
    String getItemDescription();

    /** Sets the item description. */
    void setItemDescription(String argItemDescription);

    /** Returns the quantity limit. */
    BigDecimal getQuantityLimit();

    /** Sets the quantity limit. */
    void setQuantityLimit(BigDecimal argQuantityLimit);

    /** Returns the sale price. */
    BigDecimal getSalePrice();

    /** Sets the sale price. */
    void setSalePrice(BigDecimal argSalePrice);

    /** Returns the expiration business date. */
    Date getExpirationBusinessDate();

    /** Sets the expiration business date. */
    void setExpirationBusinessDate(Date argExpirationBusinessDate);

    /** Returns the redeemed flag. */
    boolean getRedeemedFlag();

    /** Sets the redeemed flag. */
    void setRedeemedFlag(boolean argRedeemedFlag);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);
}
