package oracle.retail.xstore.inv.impl.lookup.req;

import dtv.xst.dao.itm.IItem;
import oracle.retail.xstore.inv.lookup.ISerialNumberExistsRequest;

/**
 * Asks whether a serial number of an item is in stock at a store.
 */
public class SerialNumberExistsRequest implements ISerialNumberExistsRequest {
    private final IItem _item;
    private final String _serialNumber;
    private final long _retailLocationId;
    private String _bucketId;

    /**
     * Creates the request.
     * @param argItem the item
     * @param argSerialNumber the serial number
     * @param argRetailLocationId the store
     */
    public SerialNumberExistsRequest(IItem argItem, String argSerialNumber, long argRetailLocationId) {
        _item = argItem;
        _serialNumber = argSerialNumber;
        _retailLocationId = argRetailLocationId;
    }

    @Override
    public IItem getItem() {
        return _item;
    }

    @Override
    public String getSerialNumber() {
        return _serialNumber;
    }

    @Override
    public long getRetailLocationId() {
        return _retailLocationId;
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
