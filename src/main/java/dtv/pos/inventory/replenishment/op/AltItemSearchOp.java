/*
 * Item search preset for replenishment: the form starts restricted to item-level, standard-type
 * items, and results appear in the replenishment item results list prompt.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.inventory.lookup.ItemLookupFormData;
import dtv.pos.inventory.lookup.ItemSearchOp;

public class AltItemSearchOp extends ItemSearchOp {

    /** {@inheritDoc} */
    @Override
    protected ItemLookupFormData createModel() {
        ItemLookupFormData model = super.createModel();
        model.setItemLvlCode("ITEM");
        model.setItemTypeCode("STANDARD");
        return model;
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "REPLENISHMENT_ITEM_RESULTS_LIST";
    }
}
