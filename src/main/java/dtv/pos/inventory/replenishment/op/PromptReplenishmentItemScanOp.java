/*
 * Drives item scanning on the replenishment screens, choosing the prompt and whether entry is
 * allowed from the status of the current inventory document. While the status matches OPEN, the
 * scan prompt is shown and entry follows the base rules. For any other status, the submit-status
 * prompt is shown and entry is disabled. The keys returned here point the base scan op at the
 * replenishment list form, its list model and its header form, and CURRENT_INV_DOC must be in
 * scope.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.inventory.op.PromptItemScanOp;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Prompts the user to add an item to an open store replenishment document
 * 
 */
public class PromptReplenishmentItemScanOp
        extends PromptItemScanOp {

    @Override
    public String getDefaultPromptKey() {
        // The status is compared with the OPEN name ignoring case; a null status code does not
        // match, so it counts as not open.
        if (ReplenishmentStatus.OPEN.getName().equalsIgnoreCase(
                ((IInventoryDocument) getScopedValue(
                        ValueKeys.CURRENT_INV_DOC)).getStatusCode())) {
            return "REPLENISHMENT_SCAN_ITEM";
        }
        return "REPLENISHMENT_SUBMIT_STATUS_PROMPT";
    }

    /**
     * {@inheritDoc}
     *
     * @see PromptItemScanOp#getListFormKey()
     */
    @Override
    protected String getListFormKey() {
        return "INVENTORY_REPLENISHMENT";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getListModelKey() {
        return ModelKeys.INVENTORY_REPLENISHMENT;
    }

    /**
     * {@inheritDoc}
     *
     * @see PromptItemScanOp#getMessageFormKey()
     */
    @Override
    protected String getMessageFormKey() {
        return "INVENTORY_REPLENISHMENT_HEADER";
    }

    /**
     * Is entry disabled
     * 
     * @return {@code true} entry disabled; {@code false} entry not disabled
     */
    @Override
    protected boolean isEntryDisabled() {
        // Entry is disabled if the base class disables it or the document is not open.
        return super.isEntryDisabled() || !ReplenishmentStatus.OPEN
                .getName().equalsIgnoreCase(
                        ((IInventoryDocument) getScopedValue(
                                ValueKeys.CURRENT_INV_DOC)).getStatusCode());
    }
}
