/*
 * Holds one shipping cost record in the inherited column store. It has a decimal range given by
 * begin and end values, a category, a cost with minimum and maximum cost bounds, and an item id.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IShippingCost;
import java.math.BigDecimal;

/**
 * Model of {@link IShippingCost}.
 */
public class ShippingCostModel extends AbstractDataModelImpl implements IShippingCost {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * Begin and end range are separate BigDecimal columns. This class neither checks their order
     * nor decides whether the ends are inclusive.
     */
    public BigDecimal getBeginRange() { return getDecimal("BEGIN_RANGE"); }
    public void setBeginRange(BigDecimal argBeginRange) { setValue("BEGIN_RANGE", argBeginRange, null); }
    public BigDecimal getEndRange() { return getDecimal("END_RANGE"); }
    public void setEndRange(BigDecimal argEndRange) { setValue("END_RANGE", argEndRange, null); }
    public String getCategory() { return getString("CATEGORY"); }
    public void setCategory(String argCategory) { setValue("CATEGORY", argCategory, null); }
    public BigDecimal getCost() { return getDecimal("COST"); }
    public void setCost(BigDecimal argCost) { setValue("COST", argCost, null); }
    /**
     * Minimum and maximum cost are stored as given, and no clamping of COST between them happens
     * here.
     */
    public BigDecimal getMinimumCost() { return getDecimal("MINIMUM_COST"); }
    public void setMinimumCost(BigDecimal argMinimumCost) { setValue("MINIMUM_COST", argMinimumCost, null); }
    public BigDecimal getMaximumCost() { return getDecimal("MAXIMUM_COST"); }
    public void setMaximumCost(BigDecimal argMaximumCost) { setValue("MAXIMUM_COST", argMaximumCost, null); }
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
}
