package dtv.pos.order;

import dtv.data2.access.IDataModel;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.UndisplayableLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.ILineItemFilterDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * LineItemFilter for orders. Extends DefaultLineItemFilter
 */
public class OrderLineItemFilter extends DefaultLineItemFilter.Filter implements ILineItemFilter {

    /**
     * @param argIn a singleton list containing an IOrder
     * @return a list containing the order line details with their price modifiers and details, the fees
     *         and the payments of the given order
     */
    @Override
    public List<IDataModel> filter(List<? extends IDataModel> argIn) {
        List<IDataModel> resultantModels = new ArrayList<>();
        IOrder order = (IOrder) argIn.get(0);
        for (IOrderLine orderLine : order.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                if (includeOrderLine(orderLineDetail)) {
                    resultantModels.add(orderLineDetail);
                    // Modifiers and delegate details come only from a shadowed sale item; a detail
                    // without one is listed alone.
                    if (orderLineDetail.getShadowedSaleItem() != null) {
                        ISaleReturnLineItem saleItem = orderLineDetail.getShadowedSaleItem();
                        addPriceModifiers(resultantModels, saleItem);
                        for (ILineItemFilterDelegate<ISaleReturnLineItem> delegate : getFilterDelegates()) {
                            delegate.addDetails(resultantModels, saleItem);
                        }
                    }
                }
            }
        }

        for (IOrderFee fee : order.getFees()) {
            if (includeFee(fee)) {
                resultantModels.add(fee);
            }
        }

        for (IOrderPayment payment : order.getPayments()) {
            if (includePayment(payment)) {
                resultantModels.add(payment);
            }
        }
        return resultantModels;
    }

    /**
     * Can be overridden to remove fees from consideration.
     *
     * @param argFee the fee to filter
     * @return whether or not to include the fee
     */
    protected boolean includeFee(IOrderFee argFee) {
        // Voided fees are shown only when voided line items are displayed.
        if (argFee.getVoid() && !getDisplayVoidedLineItems()) {
            return false;
        }
        return true;
    }

    protected boolean includeOrderLine(IOrderLineDetail argOrderLine) {
        if (argOrderLine.getVoid() && !getDisplayVoidedLineItems()) {
            return false;
        }

        // Undisplayable details are always excluded, even when voided items are displayed.
        if (argOrderLine instanceof UndisplayableLineItem) {
            return false;
        }

        return true;
    }

    /**
     * Includes only non-null payments; voided ones only if voided line items are displayed.
     */
    protected boolean includePayment(IOrderPayment argPayment) {
        // A null payment is never included.
        if (argPayment != null && (!argPayment.getVoid() || getDisplayVoidedLineItems())) {
            return true;
        }
        return false;
    }
}
