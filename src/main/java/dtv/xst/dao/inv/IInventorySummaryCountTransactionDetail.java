package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * A line of a summary count transaction.
 */
public interface IInventorySummaryCountTransactionDetail
        extends IDataModel {

    /** @return the declared count */
    BigDecimal getDeclaredCount();

    /** @return the system count */
    BigDecimal getSystemCount();

    /** @param argBucketId the bucket id */
    void setBucketId(String argBucketId);

    /** @param argDeclaredCount the declared count */
    void setDeclaredCount(BigDecimal argDeclaredCount);

    /** @param argLocationId the location id */
    void setLocationId(String argLocationId);

    /** @param argSystemCount the system count */
    void setSystemCount(BigDecimal argSystemCount);
}
