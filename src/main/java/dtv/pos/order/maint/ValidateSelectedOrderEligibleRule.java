package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.order.OrderUtil;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * Validation rule that tests whether the currently selected order is eligible for processing.
 * At this time, an eligible order is one that has a polled order line that hasn't been accepted yet.
 * If the order is not eligible, the rule will fail.
 *
 */
public class ValidateSelectedOrderEligibleRule extends AbstractValidationRule {

    @Inject private OrderUtil _orderUtil;

    /** {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IOrder selectedOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        int locId = _stationState.getRetailLocationId();
        IValidationResult vResult = IValidationResult.SUCCESS;

        // Stops at the first non-void detail polled for acceptance at this store. Voided details
        // never make an order eligible.
        boolean hasPolledItem = selectedOrder.getOrderLines().stream().anyMatch(
            line -> line.getOrderLineDetails().stream().anyMatch(
                dtl -> !dtl.getVoid() && _orderUtil.isPolledForAcceptance(dtl, locId)));

        if (!hasPolledItem) {
            vResult = SimpleValidationResult.getFailed("_orderAlreadyAccepted");
        }

        return vResult;
    }
}
