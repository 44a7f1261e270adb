/*
 * Copies the shipping method id stored as the SHIPPING_METHOD_ID transaction property onto the
 * current scoped order line detail, only when shipping fees are calculated per transaction.
 */
package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.xom.IOrderLineDetail;

/**
 * Populates the chosen shipping method on the current order line.
 */
public class AddShippingMethodToOrderLineOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrderLineDetail orderLine = (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        IPosTransactionProperty shippingMethodIdProperty = (IPosTransactionProperty)
                _transactionScope.getTransaction().getProperty("SHIPPING_METHOD_ID");
        // A missing property or an empty value leaves the order line's existing selected ship
        // method unchanged.
        String shippingMethodId = shippingMethodIdProperty != null ? (String) shippingMethodIdProperty.getPropertyValue() : null;
        if(!StringUtils.isEmpty(shippingMethodId)) {
            orderLine.setSelectedShipMethod(shippingMethodId);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Any other configured calculation type makes the op inapplicable.
        return "PER_TRANSACTION".equals(ConfigurationMgr.getOrderShippingFeeCalcType());
    }
}
