/*
 * Checks that an entered tender amount matches one of the denominations configured for the tender
 * of the current tender line, failing with the "_invalidTenderDenominationAmount" key otherwise.
 * validate reads the amount data and tender line from scope, resolves the Tender for this
 * workstation through TenderHelper, and hands the comparison to isValidDenominationAmount.
 */
package dtv.pos.tender.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class ValidateExactDenominationAmountRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        TenderAmountData data = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        BigDecimal enteredAmount = data.getEnteredAmount();
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");

        return isValidDenominationAmount(enteredAmount, tender) ?
                IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed("_invalidTenderDenominationAmount");

    }

    /**
     * A tender with a null or empty denomination list accepts any amount. Otherwise the amount
     * must match at least one denomination value: with denominations 10 and 20, an entry of 20
     * passes and 15 fails.
     */
    protected boolean isValidDenominationAmount(BigDecimal argEnteredAmount, Tender argTender) {
        boolean valid = true;
        List<TenderDenomination> tenderDenoms = argTender.getTenderDenominations();
        if ((tenderDenoms != null) && !tenderDenoms.isEmpty()) {
            valid = false; //tender denominations are defined..so need to check entered amount
            for (TenderDenomination denom : tenderDenoms) {
                // The first match ends the loop, so duplicate denomination values change nothing.
                if (NumberUtils.equivalent(denom.getValue(), argEnteredAmount)) {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

}
