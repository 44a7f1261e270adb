/*
 * Builds the transaction's receipt source list, adding one OrderReceiptSource per current order
 * after refreshing that order's balance due. If scope holds no list yet, a new one is started with
 * the transaction itself as the first source, so order sources follow it. isOperationApplicable
 * limits the op to cases where some current order has a non-void detail.
 */
package dtv.pos.order;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds the OrderReceiptSource to the transaction scope
 *
 */
public class AddOrderReceiptSourceOp extends Operation {

	@Inject
	private OrderMgr _orderMgr;

	@SuppressWarnings("unchecked")
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		List<IReceiptSource> rcptSrcList = (List<IReceiptSource>) _transactionScope.getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
		for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
			// The balance due is refreshed before the receipt source for the order is built.
			OrderUtils.updateBalanceDue(currentOrder);
			IPosTransaction transaction = _transactionScope.getTransaction();
			OrderReceiptSource receiptSource = new OrderReceiptSource(transaction, currentOrder);
			if (rcptSrcList == null) {
				rcptSrcList = new ArrayList<IReceiptSource>();
				rcptSrcList.add(_transactionScope.getTransaction());
			}
			rcptSrcList.add(receiptSource);
		}
		// The list is written back even when it already existed. With no current orders this
		// stores whatever was there, possibly null.
		_transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE,rcptSrcList);

		return HELPER.completeResponse();
	}

	@Override
	public boolean isOperationApplicable () {
		boolean applicable = false;
		if (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty()) {
			for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
				if (currentOrder != null){
					applicable =
							currentOrder.getOrderLines().stream()
									.anyMatch(line -> line.getOrderLineDetails().stream()
											.anyMatch(dtl -> !dtl.getVoid()));
					// Stops at the first order with any non-void detail; null orders are skipped.
					if (applicable) { break; }
				}
			}
		}
		return applicable;
	}
}
