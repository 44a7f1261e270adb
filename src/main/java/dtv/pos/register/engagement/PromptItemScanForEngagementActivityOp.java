package dtv.pos.register.engagement;

import dtv.pos.common.ModelKeys;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.sale.PromptItemScanOp;

/**
 * This operation prompts the associate to enter the item for the engagement activity line.
 */
public class PromptItemScanForEngagementActivityOp extends PromptItemScanOp {

    @Override
    public String getDefaultPromptKey() {
        return "ENGAGEMENT_ACTIVITY_ITEM_SCAN";
    }

    @Override
    protected String getListFormKey() {
        return "ENGAGEMENT_ACTIVITY";
    }
    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        // Binds the list form to the customer's current engagement transaction model.
        return ModelKeys.CUSTOMER_CURRENT_ENGMT_TRANSACTION;
    }
}
