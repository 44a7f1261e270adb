/*
 * Prompts for an encoded gift receipt price and shows the decoded amount. handlePromptEvent stores
 * the raw entry and the decoded price in scope, and handlePromptResponse reads the price back and
 * formats it as money. A scanned event carries its own price, while typed text is decoded through
 * BarcodeTranslator. If decoding fails, the price is left null.
 */
package dtv.pos.register.giftreceipt;

import dtv.hardware.barcode.BarcodeTranslator;
import dtv.hardware.events.EncodedPriceScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;

/**
 * This control operation prompts for an encoded gift receipt price and
 * displays the decoded price.
 */
public class PromptGiftReceiptPriceOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Only encoded price input is observed.
     */
    private static final IXstEventType[]
                                         EVENTS = {InputType.INPUT_ENCODED_PRICE};

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "SCAN_GIFT_RCPT_PRICE_INQUIRY";
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
     */
    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse
     * (dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Set by handlePromptEvent; it can be null when decoding failed.
        BigDecimal price = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        return HELPER.getCompletePromptResponse("GIFT_RECEIPT_PRICE",
                                                new IFormattable[] {
                                                                    _formattables.getSimpleFormattable(price,
                                                                                                       FormatterType.MONEY)
                                                });
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent
     * (dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal enteredPrice = null;
        if (argEvent instanceof EncodedPriceScanEvent) {
            // A scanned encoded price already carries the decoded price.
            EncodedPriceScanEvent scanEvent = (EncodedPriceScanEvent) argEvent;
            enteredPrice = scanEvent.getPrice();
            // The scanned data passes through EncString.getSensitiveData before it is stored.
            String s = EncString.getSensitiveData(scanEvent.getData());
            setScopedValue(ValueKeys.ENTERED_ENCODED_PRICE, s);
        }
        else {
            String s = argEvent.getStringData();
            setScopedValue(ValueKeys.ENTERED_ENCODED_PRICE, s);
            try {
                // If decode returns something other than a BigDecimal, the cast throws, the catch
                // below handles it, and the price stays null.
                enteredPrice = (BigDecimal) BarcodeTranslator.getInstance().
                                                             decode(s);
            }
            catch (Exception e) {
                // The price stays null if the entry cannot be decoded.
            }
        }

        // Stored even when null, which replaces any price from an earlier entry.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, enteredPrice);

        // The superclass then carries on the normal prompt handling.
        return super.handlePromptEvent(argEvent);
    }
}
