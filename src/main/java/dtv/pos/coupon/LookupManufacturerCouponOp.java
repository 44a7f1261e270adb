/*
 * Handles a scanned smart coupon event for a manufacturer coupon on a retail sale by adding a
 * coupon line to the transaction. For value code "00", it first needs a non-voided sale line whose
 * item's manufacturer matches the coupon. It then prompts for an amount, and the next call adds
 * the coupon line plus a prompt-for-price discount line and applies transaction discount
 * modifiers. Other value codes add the coupon line at once, with no amount and no discount. The
 * scanned event is kept in a field between the prompt and its response, and the POST_PROMPT op
 * state sends that second call to handlePromptResponse.
 */
package dtv.pos.coupon;

import dtv.hardware.events.SmartCouponEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.pricing.discount.AddTransDiscountPriceModifiersOp;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LookupManufacturerCouponOp extends
        AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    private static final Logger logger_ = LogManager
            .getLogger(LookupManufacturerCouponOp.class);
    /**
     * State set just before the amount prompt; handleOpExec compares it by identity, so the next
     * event must see this same instance from getOpState to reach handlePromptResponse.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    /**
     * Holds the scan from the first pass so that handlePromptResponse can build the coupon line
     * once the amount arrives.
     */
    private SmartCouponEvent _smartCoupEvent = null;
    @Inject
    private CouponHelper _couponHelper;
    @Inject
    private DiscountHelper _discountHelper;

    public LookupManufacturerCouponOp() {
        super(TransactionType.RETAIL_SALE);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Second pass after the amount prompt: the event carries the entered amount, not a coupon,
        // so the coupon-type checks below are skipped.
        if (getOpState() == POST_PROMPT) {
            return handlePromptResponse(argEvent);
        }
        if (argEvent instanceof SmartCouponEvent) {
            SmartCouponEvent couponEvent = (SmartCouponEvent)argEvent;
            if ("MANUFACTURER_COUPON".equals(couponEvent.getCouponType())) {
                // Only value code "00" needs a matching item and a prompted amount; any other code
                // adds the coupon line with a null amount.
                if ("00".equals(couponEvent.getValueCode())) {
                    IPosTransaction trans = getTransaction();
                    boolean itemMatch = false;
                    // Stops at the first match; voided sale lines are ignored, so an item that was
                    // voided cannot qualify the coupon.
                    for (ISaleReturnLineItem line : trans.getLineItems(ISaleReturnLineItem.class)) {
                        if (!line.getVoid() && isManufacturerIdMatched(couponEvent, line.getItem())) {
                            itemMatch = true;
                            break;
                        }
                    }
                    
                    // Without a qualifying item the coupon is still recorded, but as a voided
                    // line, and the operator gets the generic invalid-input error.
                    if (!itemMatch) {
                        ICouponLineItem line = _couponHelper.makeCouponLine(couponEvent);
                        line.setVoid(true);
                        trans.addRetailTransactionLineItem(line);
                        return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_invalidinputmsg"));
                    }
                    // Saved before the state change so that the amount response can rebuild the
                    // coupon line from this same scan.
                    _smartCoupEvent = (SmartCouponEvent) argEvent;
                    setOpState(POST_PROMPT);
                    return HELPER.getPromptResponse("COUPON_AMOUNT",
                            new IFormattable[0]);
                }
                else if (!addCouponLineItem(couponEvent, null)) {
                    return getErrorResponse(couponEvent);
                }
            }
            // Also reached for coupon types other than manufacturer coupons, which complete with
            // no change to the transaction.
            return HELPER.completeResponse();
        }
        logger_.debug("unknown event:" + argEvent);
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        // The op applies only when no item is in scope as the current item.
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item != null) {
            return false;
        }
        return true;
    }

    /**
     * Create a coupon line item with data from the specified event.
     * 
     * @param event The coupon event.
     * @param argAmount The user-specified coupon amount if a prompt is required.
     * @return false if the coupon discount could not be applied, otherwise true
     */
    protected boolean addCouponLineItem(SmartCouponEvent event, BigDecimal argAmount) {
        // The coupon line is added before the discount lookup, so if that lookup fails the coupon
        // line stays in the transaction with no discount. For example, an amount of 1.50 gives a
        // coupon line with 1.50 entered and a discount line of 1.50.
        ICouponLineItem line = _couponHelper.makeCouponLine(event);
        line.setAmountEntered(argAmount);
        IPosTransaction transaction = getTransaction();
        transaction.addRetailTransactionLineItem(line);
        if (argAmount != null) {
            Discount promptForPriceDiscount = _discountHelper.getPromptForPriceDiscount();
            if (promptForPriceDiscount == null) {
                logger_.error("promptForPriceDiscount not found; coupon discount will not be applied");
                return false;
            }
            RetailTransactionLineItemId id = new RetailTransactionLineItemId();
            IDiscountLineItem discLine = _discountHelper.createDiscountLineItem(
                    id,
                    promptForPriceDiscount);
            discLine.setAmount(argAmount);
            transaction.addRetailTransactionLineItem(discLine);
            addTransDiscountPriceModifiers(argAmount, transaction, promptForPriceDiscount, event, discLine);
        }
        return true;
    }

    protected void addTransDiscountPriceModifiers(BigDecimal amount, IPosTransaction argTransaction, Discount discount,
            SmartCouponEvent argEvent, IDiscountLineItem discountLine) {
        // AddTransDiscountPriceModifiersOp is run directly with a null event, so the amount,
        // discount, discount line and coupon serial number reach it through scope values that must
        // be set before it runs.
        setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, amount);
        List<ISaleReturnLineItem> validLines = new ArrayList<ISaleReturnLineItem>();
        for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            if (!line.getVoid() && isManufacturerIdMatched(argEvent, line.getItem())) {
                validLines.add(line);
            }
        }
        setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
        setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, discountLine);
        // The raw scanned data is stored as an EncString under the entered serial number.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        new AddTransDiscountPriceModifiersOp().handleOpExec(null);
    }

    /**
     * Create an error response for the specified event. The response
     * notifies the user that the coupon cannot be found.
     * 
     * @param argEvent The coupon event.
     * @return the error response
     */
    protected IOpResponse getErrorResponse(SmartCouponEvent argEvent) {
        // The scanned data is shown as a literal inside the translated not-found message.
        IFormattable badCouponId = _formattables.getLiteral(argEvent.getStringData());
        IFormattable errorMsg = _formattables.getTranslatable("_couponnotfoundmsg", 
                new IFormattable[] { badCouponId });
        return HELPER.getErrorResponse(errorMsg);
    }
    
    protected IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // No event yet means the prompt is still open, so the op keeps waiting.
        if(argEvent == null) {
          return HELPER.waitResponse();
        }
        
        // An empty entry ends silently and adds no coupon line.
        if (argEvent.getData() == null){ // null entry
          return HELPER.silentErrorResponse();
        }
        
        // The prompt's data must be a BigDecimal, or the cast throws.
        BigDecimal amt = (BigDecimal)argEvent.getData();
        if (!addCouponLineItem(_smartCoupEvent, amt)) {
            return HELPER.errorNotifyResponse();
        }
        return HELPER.completeResponse();
    }
    
    /**
     * Any exception, such as an item with no options or manufacturer, a null manufacturer id or an
     * empty manufacturer code, is logged and counted as no match. Example: manufacturer "X12345"
     * becomes "12345", which matches id "12345".
     */
    protected boolean isManufacturerIdMatched(SmartCouponEvent argEvent, IItem item) {
        try {
            // the item's manufacturer code is compared without its first character
            return argEvent.getManufacturerId().equals(item.getOptions().getManufacturer().substring(1));
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return false;
        }
    }
}
