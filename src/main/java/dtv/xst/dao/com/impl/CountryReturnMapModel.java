/*
 * Holds one country return mapping record. The purchased-from and return-to values are strings and
 * the cross-border flag is a primitive boolean, all stored under column keys in the inherited data
 * model.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.ICountryReturnMap;

/**
 * Model of {@link ICountryReturnMap}.
 */
public class CountryReturnMapModel extends AbstractDataModelImpl implements ICountryReturnMap {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getPurchasedFrom() { return getString("PURCHASED_FROM"); }
    public void setPurchasedFrom(String argPurchasedFrom) { setValue("PURCHASED_FROM", argPurchasedFrom, null); }
    public String getReturnTo() { return getString("RETURN_TO"); }
    public void setReturnTo(String argReturnTo) { setValue("RETURN_TO", argReturnTo, null); }
    /**
     * The flag is read as a primitive boolean, so this getter gives callers true or false and
     * never null.
     */
    public boolean getDisallowCrossBorderFlag() { return getBooleanValue("DISALLOW_CROSS_BORDER_FLAG"); }
    public void setDisallowCrossBorderFlag(boolean argDisallowCrossBorderFlag) { setValue("DISALLOW_CROSS_BORDER_FLAG", argDisallowCrossBorderFlag, null); }
}
