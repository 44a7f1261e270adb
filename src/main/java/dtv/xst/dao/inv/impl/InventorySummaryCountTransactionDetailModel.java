/*
 * Models one detail of a summary count, storing a location and bucket with the count declared for
 * them and the system's count, each in a keyed field of the base class.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventorySummaryCountTransactionDetail;
import java.math.BigDecimal;

/**
 * Model of {@link IInventorySummaryCountTransactionDetail}.
 */
public class InventorySummaryCountTransactionDetailModel extends AbstractDataModelImpl implements IInventorySummaryCountTransactionDetail {

    private static final long serialVersionUID = 1L;
    /**
     * Both counts are stored exactly as given, and no variance is computed here. A caller wanting
     * the difference subtracts them itself; for example, declared 8 and system 10 give -2.
     */
    public BigDecimal getDeclaredCount() { return getDecimal("DECLARED_COUNT"); }
    public BigDecimal getSystemCount() { return getDecimal("SYSTEM_COUNT"); }
    public void setBucketId(String argBucketId) { setValue("BUCKET_ID", argBucketId, null); }
    public void setDeclaredCount(BigDecimal argDeclaredCount) { setValue("DECLARED_COUNT", argDeclaredCount, null); }
    public void setLocationId(String argLocationId) { setValue("LOCATION_ID", argLocationId, null); }
    public void setSystemCount(BigDecimal argSystemCount) { setValue("SYSTEM_COUNT", argSystemCount, null); }
}
