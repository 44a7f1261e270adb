package oracle.retail.xstore.inv.impl.lookup.req;

import dtv.xst.dao.itm.IItem;
import oracle.retail.xstore.inv.lookup.IStoreLookupRequest;

/**
 * Asks for the stock of items at a store, optionally in one bucket.
 */
public class StoreLookupRequest implements IStoreLookupRequest {
    private final long _retailLocationId;
    private final IItem[] _items;
    private String _bucketId;

    /**
     * Creates the request.
     * @param argRetailLocationId the store
     * @param argItems the items
     */
    public StoreLookupRequest(long argRetailLocationId, IItem[] argItems) {
        _retailLocationId = argRetailLocationId;
        _items = argItems;
    }

    @Override
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    @Override
    public IItem[] getItems() {
        return _items;
    }

    @Override
    public String getBucketId() {
        return _bucketId;
    }

    @Override
    public void setBucketId(String argBucketId) {
        _bucketId = argBucketId;
    }
}
