package dtv.pos.till;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateMinimumCashDenominationRule extends AbstractValidationRule {
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * If the Starting Cash amount is not a valid denomination, we'll need to notify the cashier.
     */
    @Override public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // Amount entered for the till operation.
        final BigDecimal amount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
        //Get the tender from the scope
        Tender cashTender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        //if no selected tender in scope
        if (cashTender == null) {
            //fall back to the local currency tender
            cashTender = _tenderHelper.getLocalCurrency();
        }
        // Fails when the helper rejects the amount for this tender; the message shows the amount
        // formatted as money.
        if (!_tenderHelper.isValidDenominationAmount(amount, cashTender)) {
            final IFormattable formattedAmount = FF.getSimpleFormattable(amount, FormatterType.MONEY);
            result = SimpleValidationResult.getFailed("_tillOperationInvalidAmount", new Object[] {formattedAmount});
        }
        return result;
    }
}
