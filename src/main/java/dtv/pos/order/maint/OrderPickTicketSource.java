package dtv.pos.order.maint;

import dtv.pos.order.IOrderReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * This class implementation of {@code IOrderReceiptSource} for generating an order pick ticket.
 */
public class OrderPickTicketSource implements IOrderReceiptSource {

    private final IPosTransaction _transaction;
    private final IOrder _order;
    private final List<IOrderLineDetail> _orderLines;

    /**
     * Creates an instance of {@code OrderPickTicketSource}.
     * 
     * @param argTransaction A transaction for the pick ticket.
     * @param argOrder A modeled order for the pick ticket.
     * @param argOrderLines Order lines for the pick ticket.
     */
    public OrderPickTicketSource(IPosTransaction argTransaction, IOrder argOrder,
            List<IOrderLineDetail> argOrderLines) {
        super();
        // All three values are stored as given, with no null check, and the getters return these
        // same instances.
        _transaction = argTransaction;
        _order = argOrder;
        _orderLines = argOrderLines;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOrder getOrder() {
        return _order;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IOrderLineDetail> getOrderLines() {
        return _orderLines;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPosTransaction getTransaction() {
        return _transaction;
    }

}
