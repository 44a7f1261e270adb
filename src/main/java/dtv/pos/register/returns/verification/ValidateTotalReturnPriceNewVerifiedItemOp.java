package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ValidateTotalReturnPriceNewItemOp;

/**
 * Quantity/Price modification for new return verified item
 */
public class ValidateTotalReturnPriceNewVerifiedItemOp extends ValidateTotalReturnPriceNewItemOp {

    /**
     * When the error message prompt has been shown, clears the entered line
     * data and ends silently; otherwise defers to
     * ValidateTotalReturnPriceNewItemOp.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // After the error prompt, the line, item id, price and quantity are cleared. The next scan
        // then searches afresh instead of reusing the rejected line, and the op ends with no
        // further prompt.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
            clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
            clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
            clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
            return HELPER.silentErrorResponse();
        }
        else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    protected boolean verifiedReturnCheck() {
        // In this flow the check reports whether the current return is verified.
        return isVerifiedReturn();
    }
}
