package oracle.retail.xstore.inv.impl.lookup.req;

import dtv.util.distance.Distance;
import dtv.xst.dao.itm.IItem;
import oracle.retail.xstore.inv.lookup.IProximityLookupRequest;

import java.math.BigDecimal;

/**
 * Asks for the stores near a store that have an item in stock.
 */
public class ProximityLookupRequest implements IProximityLookupRequest {
    private final long _retailLocationId;
    private final IItem _item;
    private Distance _proximity;
    private BigDecimal _minimumQuantity = BigDecimal.ONE;

    /**
     * Creates the request.
     * @param argRetailLocationId the store to look near
     * @param argItem the item
     */
    public ProximityLookupRequest(long argRetailLocationId, IItem argItem) {
        _retailLocationId = argRetailLocationId;
        _item = argItem;
    }

    @Override
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    @Override
    public IItem getItem() {
        return _item;
    }

    @Override
    public Distance getProximity() {
        return _proximity;
    }

    @Override
    public void setProximity(Distance argProximity) {
        _proximity = argProximity;
    }

    @Override
    public BigDecimal getMinimumQuantity() {
        return _minimumQuantity;
    }

    @Override
    public void setMinimumQuantity(BigDecimal argMinimumQuantity) {
        _minimumQuantity = argMinimumQuantity;
    }
}
