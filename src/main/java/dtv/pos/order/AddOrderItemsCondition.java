package dtv.pos.order;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * A condition that returns <tt>true</tt> if no items in the current transaction are available
 * for order.
 *
 */
public class AddOrderItemsCondition extends AbstractRunCondition {

    @Inject private OrderHelper _orderHelper;
    @Inject protected TransactionScope _transactionScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        // The order-item subprocess is skipped when this returns true.
        IPosTransaction trans = _transactionScope.getTransaction();
        
        // If False, Proceed with the AddOrderItems sub process
        List<CustomerItem> itemsAvailableForOrder = _orderHelper.getItemsAvailableForOrder(trans);
        // True only when no item is available for order. The helper must not return null.
        return itemsAvailableForOrder.isEmpty();
    }
}
