package dtv.pos.customer.wishlist.op;

import dtv.pos.inventory.lookup.ItemSearchOp;

/**
 * Operation that searches for items to add to customer wish list. 
 */
public class WishListItemSearchOp
    extends ItemSearchOp {

    /**
     * Only the results prompt key differs from the inherited item search.
     */
    @Override
    protected String getSearchResultsPromptKey() {
        return "WISH_LIST_ITEM_RESULTS_LIST";
    }
}
