package oracle.retail.xstore.inv.lookup;

import dtv.service.req.IServiceRequest;
import dtv.util.distance.Distance;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * Asks for the stores near a store that have an item in stock.
 */
public interface IProximityLookupRequest extends IServiceRequest {
    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the item */
    IItem getItem();

    /** @return the proximity */
    Distance getProximity();

    /** @param argProximity the proximity */
    void setProximity(Distance argProximity);

    /** @return the minimum quantity */
    BigDecimal getMinimumQuantity();

    /** @param argMinimumQuantity the minimum quantity */
    void setMinimumQuantity(BigDecimal argMinimumQuantity);
}
