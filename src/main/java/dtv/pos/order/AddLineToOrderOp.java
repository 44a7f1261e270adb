/*
 * Commits the order line detail in scope to the current order. Its parent line is added to the
 * order, and the detail takes the parent's sequence as its detail line number. The shadowed sale
 * line is linked to a new order modifier and stamped with the order date. That line joins the
 * transaction unless the current customer list item is a transaction item. When a gift registry is
 * in transaction scope, the registry worker runs last.
 */
package dtv.pos.order;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;

import javax.inject.Inject;
import javax.inject.Named;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Operation to add the current order line detail to the current order
 *
 */
public class AddLineToOrderOp extends Operation {

	@Inject
	private OrderHelper _orderHelper;
	@Inject
	protected RegistryHelper _registryHelper;
	@Inject
	private OrderMgr _orderMgr;
	@Inject
	@Named("applyItemToGiftRegistryWorker")
	private IWorker _applyItemWorker;
	
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		IOrderLineDetail orderLine = (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
		ISaleReturnLineItem shadowedItem = orderLine.getShadowedSaleItem();
		IPosTransaction transaction = _transactionScope.getTransaction();
		CustomerItem currentCustItem = (CustomerItem) getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
		IOrder currentOrder = _orderMgr.getCurrentOrder();

		currentOrder.addOrderLine(orderLine.getParentOrderLine());
		// The parent line must be added first so that its sequence is available as the detail line
		// number.
		orderLine.setDetailLineNumber(orderLine.getParentOrderLine().getSequence());
		
		// With no customer list item the shadowed line is always added; only an item of type
		// TRANSACTION_ITEM keeps it out.
		if (currentCustItem == null ||
				!currentCustItem.getItemType().equals(CustomerItem.ItemType.TRANSACTION_ITEM)) {
			transaction.addRetailTransactionLineItem(shadowedItem);
		}
		
		// The modifier carries the order type and the detail's external order id, and the sale
		// line is linked to it.
		IOrderModifier orderMod = _orderHelper.createOrderLineModifier(orderLine,
				currentOrder.getOrderType(),
				orderLine.getExternalOrderId());
		shadowedItem.setOrderModifier(orderMod);
		shadowedItem.setDateProperty("ORDER_DATE", currentOrder.getOrderDate());

		RegistryDataModel registry = (RegistryDataModel) _transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY);
		// The registry worker runs only when a registry is present in transaction scope.
		if (registry != null) {
			_applyItemWorker.performWork();
		}
		return HELPER.completeResponse();
	}
}
