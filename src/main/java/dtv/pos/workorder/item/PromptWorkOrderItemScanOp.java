package dtv.pos.workorder.item;

import dtv.pos.register.AbstractItemScanOp;

/**
 * Prompts the user for the UPC of the item to be added to a work order.
 */
public class PromptWorkOrderItemScanOp extends AbstractItemScanOp {

    /**
     * Gets the key of the prompt used to display the UPC request.
     *
     * @return The prompt key.
     */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_ITEM_SCAN";
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isListRefreshForced() {
        // Returning false keeps a scan from forcing the list to refresh.
        return false;
    }
}
