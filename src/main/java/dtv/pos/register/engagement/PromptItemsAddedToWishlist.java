package dtv.pos.register.engagement;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompt displayed to staff after they process a wishlist transaction. This serves as confirmation
 * that the item(s) is(are) saved to wishlist.
 *
*/
public class PromptItemsAddedToWishlist extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        // Acknowledgement only; any response to this prompt completes the op, so no other chain is
        // started from here.
        return "WISH_LIST_ITEMS_ADDED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
