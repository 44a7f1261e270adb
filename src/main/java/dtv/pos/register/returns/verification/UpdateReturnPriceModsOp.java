/*
 * Copies the original sale line's price modifiers onto the return line and, when an entered price
 * differs from the return line's unit price, adds one more modifier for that price. Both lines,
 * the entered price, any price modifier and the selected reason code are read from scope. The
 * copied modifiers are flagged as coming from a verified return only when the line already carries
 * a VERIFIED return type code, which UpdateVerifiedReturnLineOp sets. The op ends with a complete
 * response except when creating the new modifier throws.
 */
package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This {@code Op} is responsible for applying price modifiers to the return.
 *
 */
public class UpdateReturnPriceModsOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(UpdateReturnPriceModsOp.class);

    /**
     * {@inheritDoc}
     *
     * When invoked, this implementation copies the price modifiers of the original line to the
     * return line.  It also adjusts the line price when a different price was entered.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem oldLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        // Copying and marking run only when both the return line and the original line are in
        // scope; the entered-price step below runs either way.
        if (newLineItem != null && oldLineItem != null) {
            ItemLocator.getLocator().copyRetailPriceModifiers(newLineItem, oldLineItem, true);
            updatePriceModifiers(newLineItem);
        }

        BigDecimal price = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // A modifier is needed when a price was entered and there is either no unit price to
        // compare or the magnitudes differ. Signs are dropped and compareTo ignores scale, so a
        // unit price of -10.00 and an entered 10 match and add nothing, while an entered 8 adds
        // one.
        if (price != null && (newLineItem == null || newLineItem.getUnitPrice() == null ||
                newLineItem.getUnitPrice().abs().compareTo(price.abs()) != 0)) {
            IRetailPriceModifier modifier = null;
            try {
                modifier = DataFactory.createObject(IRetailPriceModifier.class);
            }
            catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
                return HELPER.errorNotifyResponse();
            }

            // The change amount is always stored as a negative magnitude, so an entered 8 or -8
            // both give -8.
            modifier.setPriceChangeAmount(price.abs().negate());

            IRetailPriceModifier pm = (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
            // The reason of a price modifier already in scope is reused; without one, the prompt
            // price change reason is used.
            if (pm != null && pm.getRetailPriceModifierReasonCode() != null) {
                modifier.setRetailPriceModifierReasonCode(pm.getRetailPriceModifierReasonCode());
            } else {
                modifier.setRetailPriceModifierReasonCode(
                        RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            }

            if (getScopedValue(ValueKeys.SELECTED_REASON_CODE) != null) {
                IReasonCode code = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
                modifier.setPriceChangeReasonCode(code.getReasonCode());
            }

            if (newLineItem != null) {
                newLineItem.addRetailPriceModifier(modifier);
            }

            return HELPER.completeResponse();
        }
        return HELPER.completeResponse();
    }

    /**
     * Mark price modifiers added from verified return as fromVerifiedReturn.
     *
     * @param newLineItem the return line whose price modifiers are marked
     */
    protected void updatePriceModifiers(ISaleReturnLineItem newLineItem) {

        // Only return lines whose type code matches VERIFIED are marked; a null modifier list
        // leaves nothing to mark.
        if (newLineItem.getReturn() && newLineItem.getReturnTypeCode() != null
                && ReturnType.VERIFIED.matches(newLineItem.getReturnTypeCode())) {
            List<IRetailPriceModifier> priceModifierList = newLineItem
                    .getRetailPriceModifiers();
            if (priceModifierList == null) {
                return;
            }
            for (IRetailPriceModifier priceModifier : priceModifierList) {
                priceModifier.setFromVerifiedReturn(true);
            }
        }
    }
}
