/*
 * Prompts for a price when the current item's options ask for one. handlePromptEvent stores the
 * entered value in scope under ENTERED_ITEM_PRICE before the superclass handles the prompt.
 * handlePromptResponse then reads the price from the event data, writes it to voucher lines as
 * face value and unspent balance, and marks the line's price as keyboard-entered. Reversing the op
 * removes the stored price from scope.
 */
package dtv.pos.register;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

import java.math.BigDecimal;

/**
 * Prompt for an item price
 */
public class PromptItemPriceOp extends AbstractPromptItemAttributeOp
        implements IReversibleOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_PRICE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Removing the scoped price means a later pass through the prompt starts with no earlier
        // value in scope.
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Zero is the fallback when the event carries no data, so a voucher line gets amounts of
        // zero rather than null.
        BigDecimal price = NumberUtils.ZERO;
        if (argEvent.getData() != null) {
            price = (BigDecimal) argEvent.getData();
        }

        // Only voucher lines receive the amount here; other line types only get the entry method
        // code below.
        if (lineItem instanceof IVoucherSaleLineItem) {
            ((IVoucherSaleLineItem)lineItem).setFaceValueAmount(price);
            ((IVoucherSaleLineItem)lineItem).setUnspentBalanceAmount(price);
        }
        // Every line type, voucher or not, is marked as priced from the keyboard.
        lineItem.setPriceEntryMethodCode(
                HardwareType.forUse("KEYBOARD", "KEYBOARD").getName());
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // CURRENT_ITEM must already be in scope, because its options are read without a null
        // check.
        return item.getOptions().getPromptForPrice();
    }

    /**
     * Handle the prompt after the user has entered a value.
     * @param argEvent the event that prompted the user to enter a value.
     * @return IOpResponse indicating how to complete the operation.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The value is stored before delegating, so steps that run later can read it from scope.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

}
