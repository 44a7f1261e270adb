package dtv.pos.register.suspendresume;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.dao.xom.OrderDetailType;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * On resume, relinks each active sale line that has an order modifier back to the matching item
 * detail, fee or payment of its order.
 */
public class ResumeOrderWorker extends AbstractWorker {

	@Inject
	private OrderMgr _orderMgr;
	@Inject
	private TransactionScope _transactionScope;

	@Override
	protected void performWorkImpl() throws Exception {

		IPosTransaction trans = _transactionScope.getTransaction();

		// ISaleReturnLineItem objects in the transaction could have an order modifier associated with it
		// Regenerate the order we need to pick up from and - most importantly - re-set the entity lifecycle link
		// back to the shadowed sale item.
		Map<String, IOrder> orderMap = new HashMap<String, IOrder>();
		for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
			// Skip the line item if it is voided or if it is not associated with an order
			if (!saleLine.getVoid() && saleLine.getOrderModifier() != null) {
				IOrderModifier orderMod = saleLine.getOrderModifier();
				// Get the order for the current sale line - from either the map or the DB
				IOrder thisLinesOrder = orderMap.get(orderMod.getOrderId());
				if (thisLinesOrder == null) {
					OrderId id = new OrderId();
					id.setOrganizationId(trans.getOrganizationId());
					id.setOrderId(saleLine.getOrderModifier().getOrderId());
					thisLinesOrder = (IOrder) DataFactory.getObjectById(id);

                    // Recompute the overall status of the loaded order
                    OrderStatus orderStatus = OrderUtils.determineOverallOrderStatus(thisLinesOrder);
                    // The overall status is recomputed only when the order is first loaded, before
                    // any sale line is linked to it.
                    thisLinesOrder.setStatusCode(orderStatus.getName());

					orderMap.put(thisLinesOrder.getOrderId(), thisLinesOrder);
				}

				// valueOf throws IllegalArgumentException for a detail type string that matches no
				// constant. Known types other than ITEM, FEE and PAYMENT fall to default and link
				// nothing.
				OrderDetailType detailType = OrderDetailType.valueOf(orderMod.getDetailType());
				switch (detailType) {
				case ITEM:
					for (IOrderLine orderLine : thisLinesOrder.getOrderLines()) { // For each order line in the order
						// Match by sequence number
						if (orderMod.getSequence() == orderLine.getSequence()) {
							// If found by sequence number then match by OrderModifier Order Detail Line Number
							IOrderLineDetail orderLineDetail = orderLine.getOrderLineDetails().stream()
									.filter(dtl -> orderMod.getDetailLineNumber() == dtl.getDetailLineNumber())
									.findFirst().orElse(null);

							// Associate the SaleLine back to the current order line detail
							if(orderLineDetail != null) {
								orderLineDetail.setShadowedSaleItem(saleLine);
							}
							// The search stops at the first order line whose sequence matches,
							// even when none of its details has the modifier's detail line number.
							break;
						}

					}
					break;

				case FEE:
					// For each order fee in the order
					for (IOrderFee orderFee : thisLinesOrder.getFees()) {
						// Match by sequence number
						if (orderMod.getSequence() == orderFee.getSequence()) {
							// Associate the SaleLine back to the current order fee
							orderFee.setShadowedSaleItem(saleLine);
							break;
						}
					}
					break;
				case PAYMENT:
					for (IOrderPayment orderPayment : thisLinesOrder.getPayments()) {
						// Match by sequence number
						if (orderMod.getSequence() == orderPayment.getSequence()) {
							// Associate the SaleLine back to the current order payment
							orderPayment.setShadowedSaleItem(saleLine);
							break;
						}
					}
					break;
				default:
					break;
				}
			}
		} 

		// With several orders, setCurrentOrder is called once per order in HashMap iteration
		// order, which is not defined.
		if (!orderMap.values().isEmpty()) {
			// Set each IOrder object as the current order
			orderMap.values().stream().forEach(order -> _orderMgr.setCurrentOrder(order));
		}
	}

}
