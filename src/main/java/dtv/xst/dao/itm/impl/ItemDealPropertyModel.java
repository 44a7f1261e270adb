/*
 * Read-only view of one item's deal property row. Each getter fetches one value by key, typed as
 * String, BigDecimal or Date. ItemModel collects these rows and filters them by their property
 * code.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemDealProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IItemDealProperty}.
 */
public class ItemDealPropertyModel extends AbstractDataModelImpl implements IItemDealProperty {

    private static final long serialVersionUID = 1L;
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    /**
     * ItemModel.getPropertiesByCode compares this value with String.equals, so matching is
     * case-sensitive.
     */
    public String getItemDealPropertyCode() { return getString("ITEM_DEAL_PROPERTY_CODE"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public String getType() { return getString("TYPE"); }
}
