/*
 * Pairs a POS transaction with an order for receipt output, returning both exactly as given and
 * flattening the order's lines into a single list of line details. Both fields are set once in the
 * constructor and never reassigned.
 */
package dtv.pos.order;

import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link IOrderReceiptSource} interface
 *
 */
public class OrderReceiptSource implements IOrderReceiptSource {

    private final IPosTransaction _transaction;
    private final IOrder _order;
    
    /**
     * Constructor
     * @param argTransaction pos transaction
     * @param argOrder order
     */
    public OrderReceiptSource (IPosTransaction argTransaction, IOrder argOrder) {
        _transaction = argTransaction;
        _order = argOrder;
    }
    
    /* (non-Javadoc)
     * @see dtv.pos.order.IOrderReceiptSource#getOrder()
     */
    @Override
    public IOrder getOrder() {
        return _order;
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.IOrderReceiptSource#getTransaction()
     */
    @Override
    public IPosTransaction getTransaction() {
        return _transaction;
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.IOrderReceiptSource#getOrderLines()
     */
    @Override
    public List<IOrderLineDetail> getOrderLines() {
        List<IOrderLineDetail> orderLines = new ArrayList<>();
        // Builds a new list on each call, adding each order line's details in order-line order;
        // e.g. two lines with two and three details give five entries. An order with no lines
        // gives an empty list.
        _order.getOrderLines().forEach(line -> orderLines.addAll(line.getOrderLineDetails()));

        return orderLines;
    }

}
