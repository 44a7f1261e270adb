package oracle.retail.xstore.inv.lookup;

import dtv.data2.access.IQueryResult;

import java.math.BigDecimal;

/**
 * A stock ledger entry: the count of an item in a location and bucket.
 */
public interface IInvLookupResult extends IQueryResult {
    /** @return the item id */
    String getItemId();

    /** @return the inv location id */
    String getInvLocationId();

    /** @return the bucket id */
    String getBucketId();

    /** @return the unitcount */
    BigDecimal getUnitcount();
}
