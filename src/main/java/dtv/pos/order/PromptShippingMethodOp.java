/*
 * Prompts for a shipping method from ShipperMethodFactory and records the choice either once for
 * the transaction or on the current order line, depending on the configured shipping-fee
 * calculation type. In PER_TRANSACTION mode the chosen id is stored as a SHIPPING_METHOD_ID
 * transaction property; otherwise it becomes the selected ship method of the scoped
 * CURRENT_ORDER_LINE_DETAIL. isOperationApplicable reads the same two places, so the prompt is
 * skipped once a method has been recorded. A current order must be set in OrderMgr before the
 * applicability check runs.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.List;

import javax.inject.Inject;

public class PromptShippingMethodOp extends AbstractListPromptOp {

    @Inject
    private OrderMgr _orderMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_SHIPPING_METHOD";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt list holds IShipperMethod objects, so the selected event data is cast to that
        // type.
        IShipperMethod shippingMethod = (IShipperMethod)argEvent.getData();
        if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            IPosTransactionProperty newProps = (IPosTransactionProperty)DataFactory.createObject(
                    IPosTransactionProperty.class);
            newProps.setPropertyCode("SHIPPING_METHOD_ID");
            newProps.setPropertyValue(shippingMethod.getShipperMethodId());
            // A new property is added on each call; isOperationApplicable returns false once a
            // non-empty SHIPPING_METHOD_ID is present, so in this mode the prompt is not shown
            // again after that.
            _transactionScope.getTransaction().addPosTransactionProperty(newProps);
        } else {
            IOrderLineDetail orderLine = (IOrderLineDetail)getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
            orderLine.setSelectedShipMethod(shippingMethod.getShipperMethodId());
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());
        // The scoped line is used in both modes, by the per-item lookup below and by the
        // shipping-necessity check at the end.
        IOrderLineDetail orderLine = (IOrderLineDetail)getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        // perItem is cleared, and shippingMethodDefined can be set, only in PER_TRANSACTION mode,
        // the latter from a non-empty property value.
        boolean perItem = true;
        boolean shippingMethodDefined = false;
        String shippingMethodId = null;
        if ("PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType())) {
            perItem = false;
            IPosTransactionProperty shippingMethodIdProperty =
                    (IPosTransactionProperty)_transactionScope.getTransaction().getProperty(
                            "SHIPPING_METHOD_ID");
            shippingMethodId = shippingMethodIdProperty != null ? (String)shippingMethodIdProperty.getPropertyValue()
                    : null;
            if (!StringUtils.isEmpty(shippingMethodId)) {
                shippingMethodDefined = true;
            }
        } else {
            shippingMethodId = orderLine.getSelectedShipMethod();
        }
        // A transaction-level method already chosen skips the prompt whatever the order type.
        if (!perItem && shippingMethodDefined) {
            return false;
        }
        // Prompts only when no method is recorded and either the order type is for delivery, or
        // the line needs shipping and shipping fees are enabled on delayed pickup orders. E.g. in
        // per-item mode, a delivery order whose line has no selected method gives a null id and
        // isForDelivery true, so the prompt is shown.
        return shippingMethodId == null && (orderType.isForDelivery()
                || (OrderUtils.isShippingNecessary(orderLine) && _sysConfig.isShippingFeeOnDelayedPickupOrder()));
    }

    @Override
    protected String getEmptyListPromptKey() {
        // Key used for the empty-list case when the factory returns no shipper methods.
        return "ORDER_NO_SHIPPING_METHODS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IShipperMethod> shippingMethods = ShipperMethodFactory.getInstance().getShipperMethods();
        return shippingMethods.toArray();
    }

    protected IPosTransaction getTransaction() {
        // Falls back to a new retail-sale transaction when none is in scope; that new transaction
        // is returned but not placed in scope here.
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran == null) {
            tran = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
        }
        return tran;
    }

}
