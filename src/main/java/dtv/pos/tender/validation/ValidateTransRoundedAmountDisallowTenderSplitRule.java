/*
 * Stops a rounded local-currency balance from being split across tenders. When the rule is
 * enabled, the tender is local currency with a nonzero minimum denomination, and rounding changes
 * the balance due, an entered amount that reaches the rounded balance fails if any other active,
 * non-change tender line in the transaction has a different tender id. In every other case the
 * rule passes, except when no tender can be resolved.
 */
package dtv.pos.tender.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This rule is used to restrict the tender of the transaction rounded amount to one tender. Applies only to local
 * currency tenders and only when enabled.
 */
public class ValidateTransRoundedAmountDisallowTenderSplitRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TransactionScope _transactionScope;

    /**
     * Starts false, so the rule passes every amount until setEnabled(true) is called.
     */
    private boolean _enabled = false;

    public boolean getEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean argEnabled) {
        _enabled = argEnabled;
    }

    @Override
    public IValidationResult validate() {
        if (!getEnabled()) {
            return IValidationResult.SUCCESS;
        }

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData amountData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        IPosTransaction transaction = _transactionScope.getTransaction();

        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        // A tender that cannot be resolved fails with no message key, unlike the split failure
        // below.
        if (tender == null) {
            return SimpleValidationResult.getFailed();
        }
        if (_tenderHelper.isLocalCurrency(tender)) {
            BigDecimal minDenominationAmt = _tenderHelper.getMinimumDenominationAmount(tender);
            // A zero or null minimum denomination is treated as no rounding, so the rule passes.
            if (NumberUtils.isZeroOrNull(minDenominationAmt)) {
                return IValidationResult.SUCCESS;
            }
            BigDecimal roundedBalanceDue = _tenderHelper.getRoundingAmountByTender(tender,
                    amountData.getBalanceDue(),
                    Long.valueOf(_stationState.getWorkstationId()));
            // If the balance due is 10.03 and this tender rounds it to 10.05, the difference is
            // -0.02 and the split check runs. A balance that rounding leaves unchanged gives zero,
            // and the rule passes.
            BigDecimal roundingDifference = amountData.getBalanceDue().subtract(roundedBalanceDue);
            if (!NumberUtils.isZeroOrNull(roundingDifference)) {
                BigDecimal enteredAmount = amountData.getEnteredAmount();
                // An amount below the rounded balance leaves some of the balance for another
                // tender, so it is allowed. Only an amount that reaches the rounded balance is
                // checked against the other lines.
                if (enteredAmount.compareTo(roundedBalanceDue) < 0) {
                    return IValidationResult.SUCCESS;
                }
                // Voided lines and lines with change status are skipped. Lines with the same
                // tender id as the current line, including the current line itself, pass, and the
                // first line with a different id fails the rule.
                for (ITenderLineItem tndrLine : transaction.getLineItems(ITenderLineItem.class)) {
                    if (!tndrLine.getVoid() && !tndrLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.CHANGE.getName())) {
                        if (!tenderLine.getTenderId().equals(tndrLine.getTenderId())) {
                            return SimpleValidationResult.getFailed("_splitRoundedCashTenderNotAllowed");
                        }
                    }
                }
            }
        }
        return IValidationResult.SUCCESS;
    }
}
