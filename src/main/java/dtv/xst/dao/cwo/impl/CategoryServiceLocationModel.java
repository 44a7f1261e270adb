/*
 * Exposes a category's linked service location and its shipment and lead-time values as typed
 * getters, each delegating to an inherited accessor with a fixed key string.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.ICategoryServiceLocation;
import dtv.xst.dao.cwo.IServiceLocation;
import java.math.BigDecimal;

/**
 * Model of {@link ICategoryServiceLocation}.
 */
public class CategoryServiceLocationModel extends AbstractDataModelImpl implements ICategoryServiceLocation {

    private static final long serialVersionUID = 1L;
    /**
     * Looked up by the relation name "CategoryServiceLocation" rather than by a value key, so it
     * returns a related model.
     */
    public IServiceLocation getCategoryServiceLocation() { return getRelated("CategoryServiceLocation"); }
    public boolean getCreateShipment() { return getBooleanValue("CREATE_SHIPMENT"); }
    public BigDecimal getLeadTimeQuantity() { return getDecimal("LEAD_TIME_QUANTITY"); }
    public String getLeadTimeUnit() { return getString("LEAD_TIME_UNIT"); }
}
