package dtv.pos.inventory.adjustment;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.inventory.op.PromptItemScanOp;

/**
 * PromptAdjustmentItemScanOp is an Operation implementation that prompts the user to
 * scan/type an item into the register.
 *
 */
public class PromptAdjustmentItemScanOp extends PromptItemScanOp {

    /**
     * These keys tie the shared item scan prompt to the adjustment prompt, list form, list model
     * and header form. They must match the configured names.
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_ADJUSTMENT_ITEM_SCAN";
    }

    @Override
    protected String getListFormKey() {
        return "INVENTORY_ADJUSTMENT_LIST";
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getListModelKey() {
        return ModelKeys.INVENTORY_ADJUSTMENT;
    }

    @Override
    protected String getMessageFormKey() {
        return "STORE_ADJUSTMENT_HEADER";
    }
}
