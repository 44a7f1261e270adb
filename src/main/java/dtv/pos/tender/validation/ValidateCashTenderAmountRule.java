/*
 * Checks that a local-currency tender would not leave the till's local-currency session tender
 * below zero. The entered amount is negated for refund lines and added to the transaction's
 * tendered amount, and that cash total is added to the till's media amount. A negative result
 * gives an overridable failure tied to the rule's privilege. The one exception is a till that is
 * already negative while the cash total is zero or positive.
 */
package dtv.pos.tender.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A simple tender rule to validate that a cash tender does not make the till negative.
 */
public class ValidateCashTenderAmountRule extends AbstractSecuredValidationRule {

    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ITillHelper _tillHelper;

    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData tenderData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        
        // The check runs only when there is a tender line, amount data and a local-currency
        // tender; otherwise the result stays SUCCESS.
        if (tenderLine != null && tenderData != null && _tenderHelper.isLocalCurrency(tender)) {
            // A null media amount counts as an empty till.
            BigDecimal currentTillAmount = NumberUtils.nonNull(getSessionTender().getMediaAmount());
            BigDecimal tenderedAmount = NumberUtils.nonNull(tenderData.getEnteredAmount());
            
            // If this tender is a refund, the 'tendered amount' will actually be negative.
            BigDecimal signedTenderAmount = 
                    TenderStatus.REFUND.matches(tenderLine) ? tenderedAmount.negate() : tenderedAmount;
                    
            BigDecimal totalCashTendered = NumberUtils.add(tenderData.getTenderedAmount(), signedTenderAmount);
            // For example, a till of 40.00, a tendered amount of zero and a refund entry of 50.00
            // give a cash total of -50.00 and a till result of -10.00.
            BigDecimal resultingTillCash = NumberUtils.add(currentTillAmount, totalCashTendered);
            
            if (NumberUtils.isNegative(resultingTillCash)) {
                // Failure is skipped only when the till was already negative and this cash total
                // does not take money out, e.g. a till of -10.00 with +5.00 gives -5.00 and
                // passes.
                if (!NumberUtils.isNegative(currentTillAmount) || !NumberUtils.isNonNegative(totalCashTendered)) {
                    IFormattable msg = FF.getTranslatable("_returnRefundMoreCashThanAvailable");
                    result = ValidationResult.getOverridable(msg, getPrivilege());
                }
            }
        }

        return result;
    }

    /**
     * Looks up the session tender for the local currency tender id rather than the current line's
     * tender, and passes a null source description.
     */
    protected ISessionTender getSessionTender() {
        ISession session = _sessionManager.getSession();
        return _tillHelper.getSessionTender(session,
                _tenderHelper.getLocalCurrencyTenderId(), (long) _stationState.getWorkstationId(), null);
    }
}
