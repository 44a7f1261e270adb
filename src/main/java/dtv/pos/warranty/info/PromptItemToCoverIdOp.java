package dtv.pos.warranty.info;

import dtv.pos.register.AbstractItemScanOp;

/**
 * Prompts the user for the ID of the item to be covered by warranty, without forcing
 * a refresh of the item list.
 */
public class PromptItemToCoverIdOp extends AbstractItemScanOp {
    public String getDefaultPromptKey() {
        return "ENTER_COVERED_ITEM_ID";
    }

    /**
     * The item list is not refreshed while the covered item's ID is entered.
     */
    @Override
    protected boolean isListRefreshForced() {
        return false;
    }
}
