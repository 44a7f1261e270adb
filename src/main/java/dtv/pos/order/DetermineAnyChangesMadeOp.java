package dtv.pos.order;

import dtv.data2.access.IDataAccessObject;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * This Class determines if any changes have been made to the current order as part of the transaction
 */
public class DetermineAnyChangesMadeOp extends Operation {

    @Inject
    private OrderMgr _orderMgr;

    /**
     * With no transaction, orderChanged stays false. The current order is then removed and the
     * sale item chain is started.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The current order
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Default the order changed value to false
        boolean orderChanged = false;
        // Retrieve the current transaction
        IPosTransaction currentTrans = _transactionScope.getTransaction();
        if (currentTrans != null) {
            // The current order is assumed non-null and backed by an IDataModelImpl, since the
            // cast and getDAO run without a check.
            IDataAccessObject orderDao = ((IDataModelImpl) currentOrder).getDAO();

            // check whether the order is new/updated
            if (DaoState.isNew(orderDao) || DaoState.isUpdated(orderDao)) {
                // Order has changed
                orderChanged = true;
            } else {
                // Check if any order line of the current order is shadowed by a sale item of the current transaction
                orderChanged = currentOrder.getOrderLines().stream().anyMatch(
                        orderLine -> orderLine.getOrderLineDetails().stream().anyMatch(orderLineDetail ->
                                orderLineDetail.getShadowedSaleItem() != null &&
                                        orderLineDetail.getShadowedSaleItem().getOrganizationId() == currentTrans.getOrganizationId() &&
                                        orderLineDetail.getShadowedSaleItem().getRetailLocationId() == currentTrans.getRetailLocationId() &&
                                        orderLineDetail.getShadowedSaleItem().getBusinessDate().equals(currentTrans.getBusinessDate()) &&
                                        orderLineDetail.getShadowedSaleItem().getWorkstationId() == currentTrans.getWorkstationId() &&
                                        orderLineDetail.getShadowedSaleItem().getTransactionSequence() == currentTrans.getTransactionSequence()));
            }
        }

        // If there haven't been any changes, remove the current order and start the sale item chain
        if (!orderChanged) {
            // Remove the current order
            _orderMgr.removeCurrentOrder(currentOrder);
            // Start the sale item chain
            return HELPER.getStartChainResponse(OpChainKey.valueOf("SALE_ITEM_START"));
        }
        // Complete the operation
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when at least one current order exists.
        return _orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty();
    }
}
