package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * The counts of one inventory location and bucket.
 */
public class InventoryLocationSummaryCountResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _locationId;
    private String _bucketId;
    private BigDecimal _systemCount;
    private BigDecimal _declaredCount;

    /** @return the location id */
    public String getLocationId() {
        return _locationId;
    }

    /** @param argLocationId the location id */
    public void setLocationId(String argLocationId) {
        _locationId = argLocationId;
    }

    /** @return the bucket id */
    public String getBucketId() {
        return _bucketId;
    }

    /** @param argBucketId the bucket id */
    public void setBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }

    /** @return the system count */
    public BigDecimal getSystemCount() {
        return _systemCount;
    }

    /** @param argSystemCount the system count */
    public void setSystemCount(BigDecimal argSystemCount) {
        _systemCount = argSystemCount;
    }

    /** @return the declared count */
    public BigDecimal getDeclaredCount() {
        return _declaredCount;
    }

    /** @param argDeclaredCount the declared count */
    public void setDeclaredCount(BigDecimal argDeclaredCount) {
        _declaredCount = argDeclaredCount;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
