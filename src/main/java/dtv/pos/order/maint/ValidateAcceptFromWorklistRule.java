/*
 * Fails when the selected order is under review or has no non-void detail polled for acceptance at
 * this store. Otherwise it stores those details in the operation default scope under the key that
 * UpdateOrderStatusOp reads as its lines to process. The scope is written only on success.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Validation rule for accepting a selected order from the orders worklist.
 *
 */
public class ValidateAcceptFromWorklistRule extends AbstractValidationRule {

    @Inject private OrderUtil _orderUtil;
    @Inject private OperationDefaultScope _defaultScope;

    /** {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        IValidationResult vResult = IValidationResult.SUCCESS;
        // The review check comes first, so an order under review fails even when it has polled
        // lines.
        if (order.getUnderReview()) {
            vResult = SimpleValidationResult.getFailed("_orderUnderReview");
        } else {

            List<IOrderLineDetail> polledOrderLines = getPolledOrderLines();
            if (polledOrderLines.isEmpty()) {
                // An empty polled list is reported as the order already being accepted.
                vResult = SimpleValidationResult.getFailed("_orderAlreadyAccepted");
            } else {
                // Written through the injected default scope rather than setScopedValue.
                _defaultScope.setValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, polledOrderLines);
            }
        }

        return vResult;
    }

    /**
     * Returns a list of details from the currently selected order lines that need to get acceptance
     * through polling.
     * 
     * @return list of order line details that are eligible for acceptance
     */
    protected List<IOrderLineDetail> getPolledOrderLines() {
        List<IOrderLineDetail> orderItems = new ArrayList<>();
        // Reads the selected order from scope again and collects matching details across all lines
        // in line order.
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        for (IOrderLine orderLine : order.getOrderLines()) {
            List<IOrderLineDetail> polledItems = orderLine.getOrderLineDetails().stream()
                .filter(dtl -> !dtl.getVoid() && _orderUtil
                    .isPolledForAcceptance(dtl, _stationState.getRetailLocationId()))
                .collect(Collectors.toList());

            orderItems.addAll(polledItems);
        }
        return orderItems;
    }
}
