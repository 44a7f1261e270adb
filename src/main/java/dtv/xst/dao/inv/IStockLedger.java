package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model stock ledger.
 */
public interface IStockLedger
        extends IDataModel {

    /** @return the bucket id */
    String getBucketId();

    /** @return the inv location id */
    String getInvLocationId();

    /** @return the item id */
    String getItemId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the unitcount */
    BigDecimal getUnitcount();

    /** @param argBucketId the bucket id */
    void setBucketId(String argBucketId);

    /** @param argInvLocationId the inv location id */
    void setInvLocationId(String argInvLocationId);

    /** @param argUnitcount the unitcount */
    void setUnitcount(BigDecimal argUnitcount);
}
