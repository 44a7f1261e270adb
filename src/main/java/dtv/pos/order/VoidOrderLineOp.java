package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderUtils;

import javax.inject.Inject;

/**
 * The VoidOrderLineOp sets the values of the orderline detail, order fee, 
 * or order payment to void.
 *
 *
 */
public class VoidOrderLineOp extends Operation {

    @Inject
    private OrderMgr _orderMgr;

    /**
     * Method that handles all of the operation flow for a VoidOrderLineOp.
     *
     * @return IOpResponse - SUCCESS
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Only one target is voided per run, checked in this order: line detail, then order fee,
        // then payment. If several are scoped, only the first one found is voided.
        if (getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL) != null) {
            IOrderLineDetail orderLine = getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
            orderLine.setVoid(true);
            // Fees attached to the voided line detail are voided with it.
            for (IFeeModifier fee : orderLine.getFees()) {
                fee.setVoid(true);
            }
        } else if (getScopedValue(ValueKeys.CURRENT_ORDER_FEE) != null) {
            IOrderFee orderFee = getScopedValue(ValueKeys.CURRENT_ORDER_FEE);
            orderFee.setVoid(true);
            // Fee modifiers with the same type code as the voided order fee are voided on every
            // line detail, whether or not that detail is voided.
            for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                    for (IFeeModifier feeMod : orderLineDetail.getFees()) {
                        if (orderFee.getTypeCode().equals(feeMod.getTypeCode())) {
                            feeMod.setVoid(true);
                        }
                    }
                }
            }
        } else if (getScopedValue(ValueKeys.CURRENT_ORDER_PAYMENT) != null) {
            IOrderPayment orderPayment = getScopedValue(ValueKeys.CURRENT_ORDER_PAYMENT);
            orderPayment.setVoid(true);
        }

        // If there are no lines left not voided, void the payment for the deposit
        boolean hasNonVoidedLines = currentOrder.getOrderLines().stream()
                .anyMatch(line -> line.getOrderLineDetails().stream().anyMatch(dtl -> !dtl.getVoid()));
        // This check runs after the void above, so voiding the last open line detail also voids
        // the deposit and order fees. An order with no lines counts as having no open lines.
        IOrderPayment deposit = OrderUtils.getDeposit(currentOrder);
        if (!hasNonVoidedLines && deposit != null) {
            deposit.setVoid(true);
            // The deposit's shadowed sale item is voided along with the deposit.
            deposit.getShadowedSaleItem().setVoid(true);
        }
        
        // If there are no lines left not voided, void the order level fees as well
        if (!hasNonVoidedLines) {
            for (IOrderFee fee : currentOrder.getFees()) {
                fee.setVoid(true);
                // Each order fee's shadowed sale item is voided along with the fee.
                fee.getShadowedSaleItem().setVoid(true);
            }
        }

        return HELPER.completeResponse();
    }

}
