package dtv.xst.xom.order;

import dtv.util.distance.Distance;
import dtv.xst.xom.impl.order.OrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which locations have the items in stock near an address.
 */
public interface ILocateItemsRequest extends IOrderServiceRequest {
    /** @return the items */
    List<IItemInfo> getItems();

    /** @return the address info */
    IAddressInfo getAddressInfo();

    /** @return the distance */
    Distance getDistance();

    /** @return the order type */
    OrderType getOrderType();
}
