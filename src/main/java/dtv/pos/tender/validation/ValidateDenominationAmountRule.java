package dtv.pos.tender.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A validation rule that validates that the amount of a tender is a valid denomination, if a minimum denomination has
 * been configured for the tender.
 */
public class ValidateDenominationAmountRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * The helper decides validity for the entered amount and the line's tender. The amount data
     * must be in scope, since it is read without a null check.
     */
    @Override
    public IValidationResult validate() {
        TenderAmountData data = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        BigDecimal enteredAmount = data.getEnteredAmount();

        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");

        return _tenderHelper.isValidDenominationAmount(enteredAmount, tender)
                ? IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed("_invalidTenderDenominationAmount");
    }
}
