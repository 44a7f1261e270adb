package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.List;

/**
 * Shell class to manage the retrieval and interaction of orders for a customer
 * or to process online orders.
 */
public class OrderMaintenanceOp extends AbstractFormOp<OrderDetailEditModel> {

    @Override
    protected OrderDetailEditModel createModel() {
        return new OrderDetailEditModel((IOrder) getScopedValue(ValueKeys.SELECTED_ORDER));
    }

    protected String getFormKey() {
        return "ORDER_MAINTENANCE_DETAIL";
    }

    /**
     * Returns the new order line selection. If any of the lines to process were rejected, the
     * previously selected order lines are returned instead.
     * 
     * @return the new order line selection; may be null
     */
    @SuppressWarnings("unchecked")
    protected List<IOrderLineDetail> getNewOrderLineSelection() {
        List<IOrderLineDetail> newSelections = getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        if (newSelections != null) {
            // One rejected line is enough to fall back to the whole earlier selection, so the user
            // keeps the lines they picked rather than a list that includes rejected ones.
            boolean rejected = newSelections.stream()
                    .anyMatch(li -> OrderLineStatus.REJECTED.matches(li.getStatusCode()));
            if (rejected) {
                newSelections = getScopedValue(ValueKeys.SELECTED_ORDER_LINE_DETAILS);
            }
        }

        return newSelections;
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // Cannot continue without an order
        OrderDetailEditModel model = getModel();
        if (model.getModeledOrder() == null) {
            return HELPER.getOpChainRollBackRequest();
        }

        // Retrieve selected items
        List<IOrderLineDetail> itemSelections = model.getSelectedOrderLines();
        // Checked before the refresh so that only a user who had a selection gets one restored
        // afterwards.
        boolean hasItemSelection = itemSelections != null && !itemSelections.isEmpty();

        // Refresh the data from the order
        model.refreshOrderLines();

        // Restore selected items
        if (hasItemSelection) {
            // Must run before the scoped values below are cleared, because it reads
            // ORDER_LINE_DETAILS_TO_PROCESS and SELECTED_ORDER_LINE_DETAILS. Clearing them first
            // would make it return null.
            itemSelections = getNewOrderLineSelection();
            model.setOrderLineSelections(itemSelections);
        }

        // Clear scoped values
        clearScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        clearScopedValue(ValueKeys.PREVIOUS_RESERVED_ORDER_LINE_DETAILS);
        clearScopedValue(ValueKeys.ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY);
        clearScopedValue(ValueKeys.SELECTED_ORDER_LINE_DETAILS);

        return super.handleBeforeDataAction(argEvent);
    }

}
