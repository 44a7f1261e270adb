package dtv.pos.order;

import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Support bean for the order status report.
 * 
 */
public class OrderStatusReportBean {
    private IOrder _order;
    private List<IOrderLineDetail> _lineDetails = new ArrayList<IOrderLineDetail>();

    /**
     * Constructor
     * @param argOrder {@link IOrder}
     */
    public OrderStatusReportBean (IOrder argOrder) {
        _order = argOrder;
        // Details are gathered once, here. getOrderLineDetails does not see later changes to the
        // lines, while getOrderLines reads the order on each call.
        for(IOrderLine orderLine : argOrder.getOrderLines()) {
            _lineDetails.addAll(orderLine.getOrderLineDetails());
        }
    }

    /**
     * Returns the {@link IOrder}
     * @return {@link IOrder} order
     */
    public IOrder getOrder() {
        return _order;
    }

    /**
     * Returns the Order Line Details from all Order Lines on the order
     * @return List {@link IOrderLineDetail}
     */
    public List<IOrderLineDetail> getOrderLineDetails() {
        // This returns the internal list itself, not a copy.
        return _lineDetails;
    }

    /**
     * Returns the Order Lines on the order
     * @return List {@link IOrderLine}
     */
    public List<IOrderLine> getOrderLines() {
        return _order.getOrderLines();
    }

}
