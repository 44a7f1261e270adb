/*
 * Represents a rain check as named columns in the inherited data model. The check is keyed by
 * organization and rain-check id. It records the item both as an ITEM_ID column and as an object
 * link, plus a copied description, a quantity limit, a sale price, an expiration business date, a
 * redeemed flag and a retail location. Every accessor is a one-line call to an inherited typed
 * read, to setValue, or to setRelated, with null as the third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IRainCheck;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IRainCheck}.
 */
public class RainCheckModel extends AbstractDataModelImpl implements IRainCheck {

    /**
     * Serialization version id; changing it breaks loading of objects serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getRainCheckId() { return getString("RAIN_CHECK_ID"); }
    public void setRainCheckId(String argRainCheckId) { setValue("RAIN_CHECK_ID", argRainCheckId, null); }
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * The linked item lives under the relation name "Item", apart from the ITEM_ID column. This
     * class never syncs the two, so changing one leaves the other as it was.
     */
    public IItem getItem() { return getRelated("Item"); }
    public void setItem(IItem argItem) { setRelated("Item", argItem, null); }
    /**
     * A stored copy of the text, so it keeps its value even if the linked item's own description
     * changes later.
     */
    public String getItemDescription() { return getString("ITEM_DESCRIPTION"); }
    public void setItemDescription(String argItemDescription) { setValue("ITEM_DESCRIPTION", argItemDescription, null); }
    /**
     * BigDecimal keeps the limit and the price below exact, with no binary rounding; they are
     * written back exactly as passed.
     */
    public BigDecimal getQuantityLimit() { return getDecimal("QUANTITY_LIMIT"); }
    public void setQuantityLimit(BigDecimal argQuantityLimit) { setValue("QUANTITY_LIMIT", argQuantityLimit, null); }
    public BigDecimal getSalePrice() { return getDecimal("SALE_PRICE"); }
    public void setSalePrice(BigDecimal argSalePrice) { setValue("SALE_PRICE", argSalePrice, null); }
    public Date getExpirationBusinessDate() { return getDate("EXPIRATION_BUSINESS_DATE"); }
    public void setExpirationBusinessDate(Date argExpirationBusinessDate) { setValue("EXPIRATION_BUSINESS_DATE", argExpirationBusinessDate, null); }
    /**
     * A primitive boolean, read back through getBooleanValue with the same REDEEMED_FLAG key the
     * setter uses.
     */
    public boolean getRedeemedFlag() { return getBooleanValue("REDEEMED_FLAG"); }
    public void setRedeemedFlag(boolean argRedeemedFlag) { setValue("REDEEMED_FLAG", argRedeemedFlag, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
}
