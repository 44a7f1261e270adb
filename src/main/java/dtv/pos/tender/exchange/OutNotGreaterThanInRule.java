/*
 * Fails the current tender amount when no amount was entered, or when the entered amount less its
 * recorded rounding is strictly above the balance due; otherwise it passes.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.validation.TenderAmountData;

/**
 * Validates that the outgoing tender does not exceed the incoming tender amount
 */
public class OutNotGreaterThanInRule extends AbstractValidationRule {
    /**
     * Validates tender amount
     */
    @Override
    public IValidationResult validate() {
        // Data we are operating on
        TenderAmountData data =
                this.<TenderAmountData>getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        // The null check must come first, since the subtraction below would fail on a null amount.
        if (data.getEnteredAmount()==null) {
            return SimpleValidationResult.getFailed("_outgoingTenderExchangeEmpty");
        }
        // For example, entered 10.05 with rounding 0.05 against a balance due of 10.00 gives
        // 10.00, which is not greater, so it passes.
        if (data.getEnteredAmount().subtract(data.getAmountRounded())
                .compareTo(data.getBalanceDue()) == 1) {
            return SimpleValidationResult.getFailed("_outgoingTenderExchangeLargerThanIncoming");
        }
        return SimpleValidationResult.getPassed();
    }
}
