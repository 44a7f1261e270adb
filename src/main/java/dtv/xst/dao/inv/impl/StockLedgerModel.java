/*
 * Exposes a stock ledger entry's organization, retail location and item ids as read-only, while
 * bucket, inventory location and unit count also have setters. Every accessor maps to one named
 * field in the inherited store.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IStockLedger;
import java.math.BigDecimal;

/**
 * Model of {@link IStockLedger}.
 */
public class StockLedgerModel extends AbstractDataModelImpl implements IStockLedger {

    private static final long serialVersionUID = 1L;
    public String getBucketId() { return getString("BUCKET_ID"); }
    public String getInvLocationId() { return getString("INV_LOCATION_ID"); }
    public String getItemId() { return getString("ITEM_ID"); }
    /**
     * Both location ids come back as primitive longs via getLongValue, and neither has a setter
     * here.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public BigDecimal getUnitcount() { return getDecimal("UNITCOUNT"); }
    public void setBucketId(String argBucketId) { setValue("BUCKET_ID", argBucketId, null); }
    public void setInvLocationId(String argInvLocationId) { setValue("INV_LOCATION_ID", argInvLocationId, null); }
    public void setUnitcount(BigDecimal argUnitcount) { setValue("UNITCOUNT", argUnitcount, null); }
}
