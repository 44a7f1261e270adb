/*
 * Converts the current order's items back into regular transaction lines. For each non-voided
 * order line, the shadowed sale line is converted into a new line, the order line and the old sale
 * line are both voided, the new line is added to the transaction, and a customer item result is
 * collected. If any results were collected, the list and a removal flag are put in scope, and the
 * order's fees and deposit are voided.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class GatherChangeOrderTypeItemsOp extends Operation {
    @Inject
    private OrderHelper _orderHelper;

    @Inject
    private OrderMgr _orderMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<CustomerItem> custList = new ArrayList<>();
        IPosTransaction trans = this._transactionScope.getTransaction();
        IOrder currentOrder = this._orderMgr.getCurrentOrder();

        // Iterate over a list of all non-voided order lines and create the relevant sale lines
        List<IOrderLineDetail> orderLines = _orderHelper.getNonVoidedLines(currentOrder);
        // A null list leaves the order and transaction unchanged, and the operation still
        // completes.
        if (orderLines != null) {
            for(IOrderLineDetail orderLine : orderLines) {
                ISaleReturnLineItem saleLine = orderLine.getShadowedSaleItem();
                ISaleReturnLineItem newLine = _orderHelper.convertOrderLine(saleLine);
                // Both the order line and its old sale line are voided, so only the converted line
                // remains active. For example, two order lines produce two new sale lines and a
                // list of two items.
                orderLine.setVoid(true);
                saleLine.setVoid(true);
                trans.addRetailTransactionLineItem(newLine);
                custList.add(_orderHelper.createItemResult(newLine));
            }

            // The results list is empty only when there were no lines, so fees and the deposit are
            // voided only when at least one line was converted.
            if (!custList.isEmpty()) {
                this.setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, custList);
                this.setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
                this.removeFeesAndDeposits(currentOrder);
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Voids each fee that is not already voided, together with its shadowed sale line, and skips
     * fees that are already voided.
     */
    protected void removeFeesAndDeposits(IOrder argOrder) {
        for(IOrderFee fee : argOrder.getFees()) {
            if (!fee.getVoid()) {
                fee.getShadowedSaleItem().setVoid(true);
                fee.setVoid(true);
            }
        }

        IOrderPayment deposit = OrderUtils.getDeposit(argOrder);
        // A null deposit means the order has none to void.
        if (deposit != null) {
            deposit.getShadowedSaleItem().setVoid(true);
            deposit.setVoid(true);
        }
    }
}
