package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractScanItemFromListOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.op.ScanOrderedItemOp;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This scan item operation collects the order line items to reserve by scanning them, optionally
 * allowing partial quantities to be reserved.
 */
public class OrderReserveScanItemFromListOp extends ScanOrderedItemOp {

    @Override
    public String getDefaultPromptKey() {
        return "RESERVE_ITEMS_TO_SCAN";
    }

    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    @Override
    protected String getDefaultErrorPromptKey() {
        return "ITEM_ORDER_PICKUP_RESERVE_NOT_PRESENT";
    }

    @Override
    protected String getErrorPromptKey() {
        return "ITEM_ORDER_PICKUP_RESERVE_NOT_PRESENT";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<IOrderLineDetail> getManagedItems() {
        List<IOrderLineDetail> orderItems = getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        // If the previous op did not set the value, attempt to retrieve from model
        if (orderItems == null) {
            // Prefer the selected items in the model
            orderItems = getOrderItemsFromModel(true);
        }
        // Saved so OrderMaintenanceOp can restore this list as the selection if any processed line
        // comes back rejected.
        setScopedValue(ValueKeys.SELECTED_ORDER_LINE_DETAILS, orderItems);

        return orderItems;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IOpResponse handleExit() {
        final boolean allowPartialUpdate = isPartialUpdateAllowed();
        final List<AbstractScanItemFromListOp<IOrderLineDetail>.ScanItemInfo> scannedItems = getScannedItems();

        // Ensure that all quantities have been scanned before exiting.
        if (!allowPartialUpdate && hasAvailable()) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("RESERVE_NOT_FULLY_SCANNED_QUANTITY", new IFormattable[0]);
        }

        List<IOrderLineDetail> elementsToReserve = new ArrayList<IOrderLineDetail>();
        // Index-aligned with elementsToReserve. It is filled only when partial updates are allowed
        // and published only in that case.
        List<BigDecimal> qtyToReserve = new ArrayList<BigDecimal>();

        for (AbstractScanItemFromListOp<IOrderLineDetail>.ScanItemInfo item : scannedItems) {
            // Each line goes back to its initial quantity. The scanned amount travels only in
            // qtyToReserve.
            item.getElement().setQuantity(item.getInitialQty());
            elementsToReserve.add(item.getElement());

            if (allowPartialUpdate) {
                qtyToReserve.add(item.getScanQty());
            }
        }

        if (!elementsToReserve.isEmpty()) {
            setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, elementsToReserve);

            if (allowPartialUpdate) {
                setScopedValue(ValueKeys.ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY, qtyToReserve);
            }

            return HELPER.completeResponse();
        }

        // Nothing scanned: the op fails silently and sets no scoped values for later ops.
        return HELPER.silentErrorResponse();
    }

    @Override
    protected IOpResponse handleExitConfirmation() {
        // Drops partial quantities left by an earlier exit so they cannot be applied after the
        // user confirms leaving.
        clearScopedValue(ValueKeys.ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY);
        return super.handleExitConfirmation();
    }

    /**
     * Retrieves the order line items from the model.
     * 
     * @param argUseSelected Flag indicating whether to attempt to retrieve only selected items
     * 
     * @return A list of the items
     */
    private List<IOrderLineDetail> getOrderItemsFromModel(boolean argUseSelected) {
        List<IOrderLineDetail> orderLines = null;

        OrderDetailEditModel orderModel =
                (OrderDetailEditModel) ((IModeController) _modeProvider.get()).getStationModel()
                        .getEditModel("ORDER_MAINTENANCE_DETAIL");

        if (argUseSelected) {
            orderLines = orderModel.getSelectedOrderLines();
        }

        // Falls back to every order line when none are selected, or when selection is not
        // requested.
        if (orderLines == null || orderLines.isEmpty()) {
            orderLines = orderModel.getOrderLines();
        }

        return orderLines;
    }

}
