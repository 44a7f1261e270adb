package dtv.xst.xom.impl.order.items;

import dtv.util.distance.Distance;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.lookup.OrderServiceRequest;
import dtv.xst.xom.order.IAddressInfo;
import dtv.xst.xom.order.IItemInfo;
import dtv.xst.xom.order.ILocateItemsRequest;

import java.util.List;

/**
 * Asks which locations have the items in stock near an address.
 */
public class LocateItemsRequest extends OrderServiceRequest implements ILocateItemsRequest {
    private final List<IItemInfo> _items;
    private final IAddressInfo _addressInfo;
    private final Distance _distance;
    private final OrderType _orderType;

    /**
     * Creates the request.
     * @param argItems the items
     * @param argAddressInfo the address
     * @param argDistance how far from the address to look
     * @param argOrderType the order type
     */
    public LocateItemsRequest(List<IItemInfo> argItems, IAddressInfo argAddressInfo, Distance argDistance,
        OrderType argOrderType) {
        _items = argItems;
        _addressInfo = argAddressInfo;
        _distance = argDistance;
        _orderType = argOrderType;
    }

    @Override
    public List<IItemInfo> getItems() {
        return _items;
    }

    @Override
    public IAddressInfo getAddressInfo() {
        return _addressInfo;
    }

    @Override
    public Distance getDistance() {
        return _distance;
    }

    @Override
    public OrderType getOrderType() {
        return _orderType;
    }
}
