/*
 * Asks for the price of an item that is being returned with a gift receipt as an unverified
 * return. The price can come from a scanned encoded-price barcode event or from typed barcode
 * text. The prompt applies only when no attached item is in scope, the manager's gift-receipt flag
 * is true, and the current line's return type code matches UNVERIFIED. The result goes into scope
 * as ENTERED_ITEM_PRICE, and the line's price entry method records how the price was entered.
 */
package dtv.pos.register.returns;

import dtv.hardware.barcode.BarcodeTranslator;
import dtv.hardware.events.EncodedPriceScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptScanGiftRcptPriceOp
        extends AbstractPromptOp
        implements IXstEventObserver {
    /**
     * Only encoded-price input is observed, so only this kind of hardware event reaches
     * handlePromptEvent as a scan.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] { InputType.INPUT_ENCODED_PRICE };

    @Inject
    private ReturnManager _returnMgr;

    public String getDefaultPromptKey() {
        return "SCAN_GIFT_RCPT_PRICE";
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // A line with an attached item in scope never gets this prompt.
        if (getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM) != null) {
            return false;
        }

        ISaleReturnLineItem returnItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        Boolean returnedWithGiftReceipt = _returnMgr.getReturnWithGiftReceipt();
        // A null gift-receipt flag counts as false, so the return type code is checked only when
        // the flag is true.
        return returnedWithGiftReceipt != null && returnedWithGiftReceipt
                && ReturnType.UNVERIFIED.matches(returnItem.getReturnTypeCode());
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal enteredPrice = null;

        // A scan event already carries the decoded price, and the name of its source type becomes
        // the entry method code.
        if (argEvent instanceof EncodedPriceScanEvent) {
            EncodedPriceScanEvent scanEvent = (EncodedPriceScanEvent) argEvent;
            enteredPrice = scanEvent.getPrice();
            lineItem.setPriceEntryMethodCode(scanEvent.getSourceType().getName());
        } else {
            // Typed text is decoded by the barcode translator. If decoding throws, the price stays
            // null and the entry method code is left unchanged.
            String s = argEvent.getStringData();
            try {
                enteredPrice = (BigDecimal) BarcodeTranslator.getInstance().decode(s);
                lineItem.setPriceEntryMethodCode("KEYED_ENCODED");
            } catch (Exception e) {
                // Ignore these.
            }
        }

        // Set even when no price was decoded, so later steps see null rather than an earlier
        // value.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, enteredPrice);

        return HELPER.completeResponse();
    }
}
