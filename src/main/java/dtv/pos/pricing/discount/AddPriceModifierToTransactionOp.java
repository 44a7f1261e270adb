/*
 * Attaches a line-item discount to the current sale line as a new retail price modifier. The
 * modifier is built from the current discount and the values entered in the operation's scope. Any
 * current modifier that is a line-item discount is voided first. The discount helper then creates
 * the new modifier, which is filled with codes, reason, notes, amounts, percent and serial number
 * and added to the line last. On returns the entered amounts are negated, and a failure to create
 * the modifier ends the operation with an error response.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddPriceModifierToTransactionOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(AddPriceModifierToTransactionOp.class);

    @Inject
    private DiscountHelper _discountHelper;

    public AddPriceModifierToTransactionOp() {
        this(false);
    }

    protected AddPriceModifierToTransactionOp(boolean argIsCancelable) {
        super(argIsCancelable);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Discount discount = (Discount) this.getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IDiscountLineItem discountLineItem =
                (IDiscountLineItem) this.getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);
        IRetailPriceModifier curPriceModifier =
                (IRetailPriceModifier) this.getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        IRetailPriceModifier priceModifier = null;

        // Only a current modifier whose trimmed reason code names LINE_ITEM_DISCOUNT is voided, so
        // an earlier line-item discount is superseded rather than stacked; modifiers with any
        // other reason stay active.
        if (curPriceModifier != null) {
            RetailPriceModifierReasonCode reason =
                    RetailPriceModifierReasonCode.forName(curPriceModifier.getRetailPriceModifierReasonCode().trim());

            if (reason == RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT) {
                curPriceModifier.setVoid(true);
            }
        }

        // If creation throws, nothing has been added to the line, though the void applied above
        // has already taken effect.
        try {
            priceModifier = _discountHelper.createRetailPriceModifier(discount);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return HELPER.errorNotifyResponse();
        }

        priceModifier.setDiscountCode(discount.getDiscountCode());
        priceModifier.setTaxabilityCode(discount.getTaxabilityCode());
        priceModifier.setReasonLineItem(discountLineItem);
        priceModifier.setDescription(discount.getDescription());

        IReasonCode reasonCode = (IReasonCode) this.getScopedValue(ValueKeys.SELECTED_REASON_CODE);

        // Notes are stored only together with a selected reason code; without one, both stay
        // unset.
        if (reasonCode != null) {
            priceModifier.setDiscountReasonCode(reasonCode.getReasonCode());
            priceModifier.setNotes((String) this.getScopedValue(ValueKeys.ENTERED_COMMENT));
        }

        DiscountCalculationMethod calcMethod = DiscountCalculationMethod.forName(
                discount.getCalculationMethodCode());
        // An unknown calculation code gives a null method and counts as not price-based, so no
        // price-change amount is set.
        boolean isPriceBased = calcMethod != null && (calcMethod.isNewPriceBased() || calcMethod.isCompetitivePriceBased()
                                                      || calcMethod.isCompetitivePriceDiscountAmtBased());
        BigDecimal discAmount = (BigDecimal) this.getScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);
        BigDecimal itemPrice = (BigDecimal) this.getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        if (lineItem.getReturn()) {
            // Returns store the entered amounts negated.
            if (discAmount != null) {
                priceModifier.setAmount(discAmount.negate());
            }
            if (isPriceBased && itemPrice != null) {
                priceModifier.setPriceChangeAmount(itemPrice.negate());
            }
        } else { // Not a return; amounts are stored as entered
            priceModifier.setAmount(discAmount);
            if (isPriceBased) {
                priceModifier.setPriceChangeAmount(itemPrice);
            }
        }
        priceModifier.setPercent((BigDecimal) this.getScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT));
        // This is the reason code the check at the top matches, so running the operation again
        // with this modifier as the current one voids it.
        priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName());
        priceModifier.setSerialNumber(EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER)));
        lineItem.addRetailPriceModifier(priceModifier);

        return HELPER.completeResponse();
    }
}
