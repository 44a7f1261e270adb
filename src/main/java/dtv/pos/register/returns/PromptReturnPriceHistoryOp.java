/*
 * Offers a list of historical prices for the item being returned and stores the one chosen, or a
 * scanned encoded price, in ENTERED_ITEM_PRICE. getPromptList builds the list. If the input event
 * was an item scan carrying a price, the list is that single price. Otherwise it is the item's
 * price history over a day window, taken from the original business date or from configuration.
 * When the list is empty, getPromptResponse switches to SHOWING_NO_HISTORY_PROMPT. handleOpExec
 * then accepts only an encoded price scan or a data action in that state.
 */
package dtv.pos.register.returns;

import dtv.hardware.events.EncodedPriceScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.hardware.events.ItemPressProductScanEvent;
import dtv.pos.hardware.events.ItemPriceScanEvent;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.pricing.SimplePriceHistoryElement;
import dtv.pricing2.IHistoricalPrice;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts the user for the original purchase price of the merchandise being returned.
 */
public class PromptReturnPriceHistoryOp extends AbstractListPromptOp implements IXstEventObserver {

    /**
     * Observing encoded price input lets a scanned price label answer the prompt instead of a list
     * selection.
     */
    protected static final IXstEventType[] EVENTS = {InputType.INPUT_ENCODED_PRICE};

    private static final Logger logger_ = LogManager.getLogger(PromptReturnPriceHistoryOp.class);
    /** The state when the prompt for no available price history is showing. */
    private final IOpState SHOWING_NO_HISTORY_PROMPT = new OpState("SHOWING_NO_HISTORY_PROMPT");

    /**
     * Supplies the blind-return lowest-price flag, the history auto-calculate flag and the default
     * lookup window in days.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "RETURN_PRICE_HISTORY";
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {

        // An empty or null list switches to a separate prompt rather than showing an empty list.
        Object[] list = getPromptList(argEvent);
        if (list == null || list.length == 0) {
            // Recording this state makes handleOpExec route the next event to the empty-list
            // handling instead of the base list logic.
            setOpState(SHOWING_NO_HISTORY_PROMPT);
            return HELPER.getPromptResponse(getEmptyListPromptKey(), new IFormattable[0]);
        }
        return super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // In the empty-list state, a price scan records the price. Any data action completes with
        // no price set. Any other event leaves the op incomplete, so it keeps waiting.
        if (SHOWING_NO_HISTORY_PROMPT.equals(getOpState())) {
            if (argEvent instanceof EncodedPriceScanEvent) {
                return handlePromptResponse(argEvent);
            } else if (argEvent instanceof IXstDataAction) {
                return HELPER.completeResponse();
            } else {
                logger_.warn("unexpected event [$argEvent] for state [$opState]");
                return HELPER.incompleteResponse();
            }
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal returnPrice = null;
        // The price comes either from a scanned encoded price or from the selected list entry's
        // data. If neither applies, the op still completes, and any earlier ENTERED_ITEM_PRICE is
        // left unchanged.
        if (argEvent instanceof EncodedPriceScanEvent) {
            EncodedPriceScanEvent event = (EncodedPriceScanEvent) argEvent;
            returnPrice = event.getPrice();
        } else if (argEvent.getData() instanceof IHistoricalPrice) {
            IHistoricalPrice selectedPrice = (IHistoricalPrice) argEvent.getData();
            if (selectedPrice != null) {
                returnPrice = selectedPrice.getPrice();
            }
        }
        if (returnPrice != null) {
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, returnPrice);
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Blind returns skip this prompt when lowest-price handling for blind returns is
        // configured.
        if (ReturnType.BLIND.matches(lineItem.getReturnTypeCode()) && _sysConfig.isBlindReturnLowestPriceEnabled()) {
            return false;
        }
        String returnTypeCode = lineItem.getReturnTypeCode();
        // Items set to prompt for price are excluded, so price is never asked twice.
        boolean applicable = !((IItem) getScopedValue(ValueKeys.CURRENT_ITEM)).getOptions().getPromptForPrice();
        if (applicable && returnTypeCode != null) {
            Boolean giftReceipt = (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
            // When the return type uses price history (which may depend on the gift-receipt flag)
            // and history prices are not auto-calculated, the prompt shows even if a price was
            // already entered. Otherwise it shows only when no price has been entered yet.
            if (ReturnType.valueOf(returnTypeCode).isPriceHistoryUsed(giftReceipt)
                    && !_sysConfig.isHistoryPriceAutoCalculated()) {
                return true;
            }
        }
        return applicable && getScopedValue(ValueKeys.ENTERED_ITEM_PRICE) == null;
    }

    /**
     * Returns key of prompt to be displayed when the list is empty.
     * 
     * @return prompt key
     */
    protected String getEmptyListPromptKey() {
        return "RETURN_PRICE_HISTORY_EMPTY";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = lineItem.getItem();
        int numberOfDays = 0;
        Date today = _transDateProvider.getDate();
        Date originalDate = lineItem.getOriginalBusinessDate();
        // With no original business date, the configured lookup window is used. With one, the
        // window is the day difference between the transaction date and that date, narrowed from
        // long to int.
        if (lineItem.getOriginalBusinessDate() == null) {
            numberOfDays = _sysConfig.getPriceHistoryLookupPreviousNumberOfDays();
        } else {
            long longDays = DateUtils.dateDiff(CalendarField.DAY, today, originalDate);
            numberOfDays = Long.valueOf(longDays).intValue();
        }
        IXstEvent inputEvent = getScopedValue(ValueKeys.INPUT_EVENT);
        // A price-bearing item scan short-circuits the history lookup. The scanned price becomes
        // the only entry, dated from today to the original date.
        if (inputEvent instanceof IItemPropertyScanEvent) {
            BigDecimal returnPrice = null;
            if (inputEvent instanceof ItemPriceScanEvent) {
                returnPrice = ((ItemPriceScanEvent) inputEvent).getItemPrice();
            } else if (inputEvent instanceof ItemPressProductScanEvent) {
                returnPrice = ((ItemPressProductScanEvent) inputEvent).getItemPrice();
            }
            if (returnPrice != null) {
                IHistoricalPrice price = new SimplePriceHistoryElement(item.getItemId(), today, originalDate);
                price.setPrice(returnPrice);
                List<IHistoricalPrice> priceHistory = new ArrayList<IHistoricalPrice>();
                priceHistory.add(price);
                return priceHistory != null ? priceHistory.toArray() : null;
            }
        }

        // The normal path queries the price history for the item over numberOfDays. A null result
        // is turned into null, which getPromptResponse treats as empty.
        List<? extends IHistoricalPrice> priceHistory = PriceProvider.getPriceHistory(item.getItemId(), numberOfDays);
        return priceHistory != null ? priceHistory.toArray() : null;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // Returning true asks the list prompt to be shown even when it holds one entry, such as
        // the single scanned price.
        return true;
    }
}
