/*
 * Checks that the count item's declared total and the entered amount are both valid denomination
 * amounts for at least one of the item's tenders, and fails with the entered amount formatted as
 * money otherwise.
 */
package dtv.pos.till.count;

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

public class ValidateTenderCountAmountRule extends AbstractValidationRule {
    @Inject private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        CountSummaryItem countItem =
                getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        BigDecimal countedAmount = countItem.getTotalDeclaredAmount();
        BigDecimal enteredAmount = getScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);

        IValidationResult result = IValidationResult.SUCCESS;

        // An item with no tenders passes outright; otherwise the loop stops at the first tender
        // that accepts both amounts, and a tender that accepts only one of them does not count.
        boolean anyValidDenomination = countItem.getTenders().isEmpty();
        for (Tender tender : countItem.getTenders()) {
            if (_tenderHelper.isValidDenominationAmount(countedAmount, tender) &&
                    _tenderHelper.isValidDenominationAmount(enteredAmount, tender)) {
                anyValidDenomination = true;
                break;
            }
        }

        // Only the entered amount appears in the failure message, even when the declared total is
        // the one no tender accepts.
        if (!anyValidDenomination) {
            IFormattable amount =
                    FF.getSimpleFormattable(enteredAmount, FormatterType.MONEY);
            result = SimpleValidationResult.getFailed("_tillOperationInvalidAmount",
                                                      new Object[]{amount});
        }
        return result;
    }
}
