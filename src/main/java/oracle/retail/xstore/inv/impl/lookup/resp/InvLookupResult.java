package oracle.retail.xstore.inv.impl.lookup.resp;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.StockLedgerId;
import oracle.retail.xstore.inv.lookup.IInvLookupResult;

import java.math.BigDecimal;

/**
 * A stock ledger entry of an item at a store (a row of INV_LOOKUP_ALL).
 */
public class InvLookupResult extends AbstractQueryResult implements IInvLookupResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _itemId;
    private String _invLocationId;
    private String _bucketId;
    private BigDecimal _unitcount;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the inv location id */
    public String getInvLocationId() {
        return _invLocationId;
    }

    /** @param argInvLocationId the inv location id */
    public void setInvLocationId(String argInvLocationId) {
        _invLocationId = argInvLocationId;
    }

    /** @return the bucket id */
    public String getBucketId() {
        return _bucketId;
    }

    /** @param argBucketId the bucket id */
    public void setBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }

    /** @return the unitcount */
    public BigDecimal getUnitcount() {
        return _unitcount;
    }

    /** @param argUnitcount the unitcount */
    public void setUnitcount(BigDecimal argUnitcount) {
        _unitcount = argUnitcount;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setInvLocationId(_invLocationId);
        id.setBucketId(_bucketId);
        id.setItemId(_itemId);
        return id;
    }
}
