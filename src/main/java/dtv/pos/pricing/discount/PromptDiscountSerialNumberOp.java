/*
 * Prompts for a serial number when the current discount is serialized and stores the input as an
 * EncString under ENTERED_SERIAL_NUMBER. PromptDiscountOp reads that value to pick the coupon type
 * code. Because the op applies only while no serial number is stored, it prompts at most once per
 * stored value. When a voucher is scanned, its account type is also stored.
 */
package dtv.pos.pricing.discount;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;

/**
 * Asks the cashier for the serialized discount coupon number or voucher.
 * 
 */
public class PromptDiscountSerialNumberOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Only item input events are observed; this shared array is returned as it stands.
     */
    private static final IXstEventType[] _events = new IXstEventType[] { InputType.INPUT_ITEM };

    @Override
    public String getDefaultPromptKey() {
        return "ITEM_SERIAL_NEEDED";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return _events;
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // store the entered serial number in value cache
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));

        // The serial number is stored before the superclass handles the event, so it is already in
        // scope when the response is handled.
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IVoucherEvent) {
            // Voucher has been scanned, so store its account type.
            String accountType = ((IVoucherEvent) argEvent).getAccountType();

            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, accountType);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);

        // Requires CURRENT_DISCOUNT to be set, since it is dereferenced without a check.
        return (discount.getSerializedDiscount() && getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER) == null);
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Supplies two null prompt arguments in place of the superclass's arguments.
        return new IFormattable[] { null, null };
    }
}
